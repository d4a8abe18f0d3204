/*
 * Switch listener shared by two screens and selected by option: 0 stores the checked state as the
 * remind-me-later flag of an EditAlarmActivity's alarm, and any other value updates a
 * PrivacyDialog. The target is an Object that is cast according to the option, so the object
 * passed in must match the option.
 */
package com.briroria.welverex.view;

import android.widget.CompoundButton;

import app.dialog.PrivacyDialog;

public final class EditAlarmCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int option;
    public final Object target;

    public EditAlarmCheckedListener(Object target, int option) {
        this.option = option;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (option) {
            case 0:
                ((EditAlarmActivity) target).alarm.setRemindMeLater(checked);
                break;
            default:
                // Marks agreed and enables confirm according to the checked value.
                PrivacyDialog privacyDialog = (PrivacyDialog) target;
                privacyDialog.agreed = checked;
                privacyDialog.confirmButton.setEnabled(checked);
                break;
        }
    }
}
