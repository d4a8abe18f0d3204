package snowfall;

import java.util.Random;

/**
 * Random numbers for the snowfall: ints below a bound and floats in a range.
 */
public class RandomUtil {
    public final Random random = new Random();

    /** A random int in [0, bound); 0 when the bound is not positive (an empty canvas). */
    public int nextInt(int bound) {
        return bound > 0 ? random.nextInt(bound) : 0;
    }

    /** A random float in [0, upper). */
    public float nextFloat(float upper) {
        return random.nextFloat() * upper;
    }

    /** A random float in [lower, upper). */
    public float nextFloatBetween(float lower, float upper) {
        return lower + random.nextFloat() * (upper - lower);
    }
}
