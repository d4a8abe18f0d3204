package snowfall;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

/**
 * One falling flake: where it is, the direction (radians) and speed (pixels per frame) it moves,
 * its size class and the paint it is drawn with.
 */
public class Snowflake {
    public final RandomUtil random;
    public final Point position;
    public float angle;
    public final float speed;
    public final float size;
    public final Paint paint;

    public Snowflake(RandomUtil random, Point position, float angle, float speed, float size, Paint paint) {
        this.random = random;
        this.position = position;
        this.angle = angle;
        this.speed = speed;
        this.size = size;
        this.paint = paint;
    }

    /** Scales the bitmap to the given width and height. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / width, (float) newHeight / height);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
}
