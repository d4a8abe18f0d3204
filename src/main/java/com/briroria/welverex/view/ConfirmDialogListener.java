/*
 * Reacts to the account input dialog: a confirm refreshes the ClockActivity's clock without using
 * the entered text, and a dismiss does nothing.
 */
package com.briroria.welverex.view;

import app.dialog.AccountInputFragment;

public class ConfirmDialogListener implements AccountInputFragment.OnInputListener {
    public final ClockActivity activity;

    public ConfirmDialogListener(ClockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String input) {
        activity.refreshClock();
    }

    @Override
    public void onDismiss() {

    }
}
