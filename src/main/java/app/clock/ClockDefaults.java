/*
 * Declares INITIAL_INDEX as the compile-time constant zero.
 */
package app.clock;

import java.util.ArrayList;

public class ClockDefaults {

    public static final int INITIAL_INDEX = 0;

    static {
        new ArrayList<>();
    }

}
