/*
 * Holds the ClockActivity as a logout dialog listener and declares no callback methods of its own.
 */
package com.briroria.welverex.view;

import app.dialog.LogoutDialog;

public class ClockActivityCallback implements LogoutDialog.Listener {
    public final ClockActivity activity;

    public ClockActivityCallback(ClockActivity activity) {
        this.activity = activity;
    }

}
