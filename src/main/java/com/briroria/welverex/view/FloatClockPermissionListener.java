package com.briroria.welverex.view;

import android.content.DialogInterface;

import app.dialog.FloatingClockPopup;

/**
 * Buttons of the floating-clock overlay-permission prompt. Kind 1 (cancel) unticks the floating
 * clock switch, which turns the clock off again through its change handler, and closes the prompt.
 */
public final class FloatClockPermissionListener implements DialogInterface.OnClickListener {
    public final FloatingClockPopup popup;
    public final int kind;

    public FloatClockPermissionListener(FloatingClockPopup popup, int kind) {
        this.popup = popup;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (kind == 1) {
            popup.showCheckBox.setChecked(false);
        }
        dialogInterface.dismiss();
    }
}
