package com.briroria.welverex.view;

import app.dialog.SimpleDialogFragment;

/**
 * Holds the service-time host only. No dialog callback methods are overridden here.
 */
public class StopWatchDialogCallback implements SimpleDialogFragment.DialogCallback {
    public final ServiceTimeCallback host;

    public StopWatchDialogCallback(ServiceTimeCallback serviceTimeCallback) {
        this.host = serviceTimeCallback;
    }
}
