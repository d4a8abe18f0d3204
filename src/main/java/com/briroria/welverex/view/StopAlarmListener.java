package com.briroria.welverex.view;

import app.dialog.SimpleDialogFragment;

/**
 * Callback of the countdown-finished dialog: its stop button (ActionClickListener 13) reaches the
 * bound StopWatchService through this time callback to silence the alarm.
 */
public class StopAlarmListener implements SimpleDialogFragment.DialogCallback {
    public final StopWatchActivity.ServiceTimeCallback timeCallback;

    public StopAlarmListener(StopWatchActivity.ServiceTimeCallback timeCallback) {
        this.timeCallback = timeCallback;
    }
}
