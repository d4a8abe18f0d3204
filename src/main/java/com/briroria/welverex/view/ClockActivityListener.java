/*
 * Receives callbacks for ClockActivity: events delivered through the RxJava Consumer, battery
 * power changes and the login dialog's confirm. Each handler works directly on the activity's
 * fields, dialogs and presenter, so the listener keeps no state of its own beyond that one
 * activity.
 */
package com.briroria.welverex.view;

import android.view.View;

import com.briroria.welverex.entity.EventMsg;
import com.briroria.welverex.receiver.BatteryPowerReceiver;

import java.util.Objects;

import app.dialog.FloatingClockPopup;
import app.dialog.LogoutDialog;
import app.dialog.VipDialog;
import app.clock.presenter.ClockPresenter;
import io.reactivex.functions.Consumer;

public final class ClockActivityListener implements BatteryPowerReceiver.BatteryCallback, VipDialog.VipDialogListener, Consumer<Object>, FloatingClockPopup.ClockSettingsListener {
    /**
     * The screen whose dialogs, presenter and status views every handler reads or updates.
     */
    public final ClockActivity activity;

    public ClockActivityListener(ClockActivity clockActivity) {
        this.activity = clockActivity;
    }

    @Override
    public void accept(Object obj) {
        ClockActivity clockActivity = this.activity;
        // The cast assumes the stream delivers only EventMsg objects; any other type throws
        // ClassCastException.
        EventMsg eventMsg = (EventMsg) obj;
        Objects.requireNonNull(clockActivity);
        eventMsg.toString();
        // account has been logged in on another device
        if (eventMsg.getState() == -100) {
            // The logout dialog is created once and reused, so repeated -100 events show the same
            // instance.
            if (clockActivity.repeatLoginDialog == null) {
                clockActivity.repeatLoginDialog = new LogoutDialog();
            }
            clockActivity.repeatLoginDialog.show(clockActivity.getSupportFragmentManager(), "RepeatLoginRemindDialog");
            // The same instance is also stored in the generic dialog field and gets a fresh
            // ClockActivityCallback each time it is shown.
            clockActivity.dialog = clockActivity.repeatLoginDialog;
            clockActivity.repeatLoginDialog.listener = new ClockActivityCallback(clockActivity);
        }
        // State 1 makes the presenter reload the logged-in user; states other than -100 and 1 are
        // ignored.
        if (eventMsg.getState() == 1) {
            ((ClockPresenter) clockActivity.presenter).refreshUser();
        }
    }

    @Override
    public void onConfirm2() {
        // The clock screen has nothing to prepare before the QQ login starts.
    }

    @Override
    public void onPowerChanged() {
        // Level and charging state are read again from the sticky battery broadcast.
        activity.refreshStatus(false, false);
    }
}
