/*
 * Wraps a StopWatchActivity.ServiceTimeCallback as a SimpleDialogFragment callback; the class
 * keeps that host and declares no methods.
 */
package com.briroria.welverex.view;

import app.dialog.SimpleDialogFragment;
import com.briroria.welverex.view.StopWatchActivity.ServiceTimeCallback;

public class StopWatchDialogCallback implements SimpleDialogFragment.DialogCallback {
    public final ServiceTimeCallback host;

    public StopWatchDialogCallback(ServiceTimeCallback serviceTimeCallback) {
        this.host = serviceTimeCallback;
    }
}
