/*
 * Keeps a reference to the ClockActivity for use as the clock view's listener and implements no
 * callbacks itself.
 */
package com.briroria.welverex.view;

import com.briroria.welverex.view.custom.BaseClockView;

public class ClockViewListener implements BaseClockView.OnClockViewListener {
    public final ClockActivity activity;

    public ClockViewListener(ClockActivity activity) {
        this.activity = activity;
    }
}
