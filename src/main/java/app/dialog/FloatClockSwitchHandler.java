/*
 * Reacts to the switches in FloatingClockPopup. Type 0 is the main floating clock switch: it
 * notifies the clock activity, saves the state, refreshes the hint, and then either schedules the
 * popup's hide task or asks for overlay permission. When the switch is turned off it stops
 * FloatClockService. Any other type only saves the show-date preference.
 */
package app.dialog;

import android.content.Intent;
import android.provider.Settings;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import com.briroria.welverex.service.FloatClockService;
import com.briroria.welverex.view.ClockActivity;
import com.briroria.welverex.view.ClockActivityListener;
import com.briroria.welverex.view.FloatClockPermissionListener;

import app.core.Analytics;

public final class FloatClockSwitchHandler
implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final FloatingClockPopup controller;

    public FloatClockSwitchHandler(FloatingClockPopup floatingClockPopup, int type) {
        this.type = type;
        this.controller = floatingClockPopup;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
        switch (this.type) {
            case 0: {
                FloatingClockPopup popup = this.controller;
                ClockActivity activity = ((ClockActivityListener) popup.listener).activity;
                activity.onFloatingClockToggled(isChecked);
                // The preference is written before the permission check, so it already reads true
                // while the permission prompt is on screen.
                popup.prefs.put("key_floating_clock", isChecked);
                popup.refreshHint();
                if (isChecked) {
                    if (Settings.canDrawOverlays(popup.context)) {
                        // With overlay permission granted, the popup's hide task runs after 200
                        // ms. FloatClockDismissListener cancels it if the popup closes first.
                        popup.handler.postDelayed(popup.hideRunnable, 200L);
                    } else {
                        // Without the overlay permission, ask the user first
                        AlertDialog.Builder builder = new AlertDialog.Builder(popup.context, 2131886310);
                        // The prompt cannot be dismissed by back or by tapping outside, so the
                        // user must choose one of its two buttons.
                        builder.setCancelable(false);
                        builder.setTitle(2131820652);
                        builder.setMessage(2131820650);
                        FloatClockPermissionListener permissionListener = new FloatClockPermissionListener(popup, 1);
                        builder.setNegativeButton(2131820644, permissionListener);
                        CacheClearClickListener clickListener = new CacheClearClickListener(popup);
                        builder.setPositiveButton(2131820651, clickListener);
                        AlertDialog dialog = builder.create();
                        dialog.setOnShowListener(new DialogButtonColorListener(popup, dialog));
                        dialog.show();
                    }
                    // Reported every time the switch is turned on, whether or not the permission
                    // was already granted.
                    Analytics.reportTextEvent("open_floating_clock");
                } else {
                    // Turning the switch off stops the service directly, without waiting for the
                    // popup to close.
                    popup.context.stopService(new Intent(popup.context, FloatClockService.class));
                }
                return;
            }
            default: {
                // Every type other than 0 goes here.
                this.controller.prefs.put("key_floating_clock_display_date", isChecked);
                return;
            }
        }
    }
}
