/*
 * Handles the clock screen's buttons by the action fixed at construction: 0 opens settings, 1
 * opens the alarm list, 2 shows the skin list dialog, and any other value shows the account input
 * dialog. Each dialog gets a listener that points back to the same ClockActivity, and the account
 * dialog is created fresh on every click.
 */
package com.briroria.welverex.view;

import android.content.Intent;
import android.view.View;

import java.util.Objects;

import app.dialog.AccountInputFragment;
import app.dialog.SkinListDialog;

public final class ClockClickListener implements View.OnClickListener {
    public final int action;
    public final ClockActivity activity;

    public ClockClickListener(ClockActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View accept) {
        switch (action) {
            case 0: {
                ClockActivity activity1 = activity;
                Objects.requireNonNull(activity1);
                activity1.startActivity(new Intent(activity1, SettingActivity.class));
                break;
            }
            case 1: {
                ClockActivity activity1 = activity;
                Objects.requireNonNull(activity1);
                activity1.startActivity(new Intent(activity1, MyAlarmActivity.class));
                break;
            }
            case 2: {
                ClockActivity activity1 = activity;
                // The skin dialog is kept on the activity and reused. Showing it clears every
                // pending message on the activity's handler and sets skinDialogShowing to true,
                // and a new SkinChangeListener replaces the previous one each time.
                if (activity1.skinDialog == null) {
                    activity1.skinDialog = new SkinListDialog();
                }
                activity1.skinDialog.show(activity1.getSupportFragmentManager(), "SkinDialog");
                activity1.handler.removeCallbacksAndMessages(null);
                activity1.skinDialogShowing = true;
                activity1.skinDialog.listener = new SkinChangeListener(activity1);
                break;
            }
            default: {
                ClockActivity activity1 = activity;
                Objects.requireNonNull(activity1);
                AccountInputFragment dialog = new AccountInputFragment();
                dialog.show(activity1.getSupportFragmentManager(), "IndividuationDialog");
                dialog.listener = new ConfirmDialogListener(activity1);
                break;
            }
        }
    }
}
