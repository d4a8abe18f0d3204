/*
 * Runnable that runs one of two ClockActivity actions, chosen by an int code fixed at
 * construction.
 */
package com.briroria.welverex.view;

public final class ClockActivityTask implements Runnable {
    public final int action;
    public final ClockActivity activity;

    public ClockActivityTask(ClockActivity clockActivity, int i) {
        this.action = i;
        this.activity = clockActivity;
    }

    @Override
    public final void run() {
        // Code 0 refreshes the view with true and 0.0f; every other code reports a weather failure
        // with the reason timeout_15000ms.
        switch (this.action) {
            case 0:
                ClockActivity clockActivity = this.activity;
                clockActivity.updateView(true, 0.0f);
                return;
            default:
                final ClockActivity clockActivity2 = this.activity;
                clockActivity2.onWeatherFailed("timeout_15000ms");
                return;
        }
    }
}
