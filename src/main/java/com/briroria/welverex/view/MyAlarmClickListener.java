/*
 * Click listener for the alarm list screen whose int action chooses between opening
 * AlarmTipsActivity and toggling edit mode.
 */
package com.briroria.welverex.view;

import android.content.Intent;
import android.view.View;

import java.util.Objects;

public final class MyAlarmClickListener implements View.OnClickListener {
    public final int action;
    public final MyAlarmActivity activity;

    public MyAlarmClickListener(MyAlarmActivity myAlarmActivity, int i) {
        this.action = i;
        this.activity = myAlarmActivity;
    }

    @Override
    public final void onClick(View view) {
        // Code 0 opens the tips screen; any other code passes the negation of the adapter's
        // current editMode to setEditMode, so each tap flips the mode.
        switch (this.action) {
            case 0:
                MyAlarmActivity myAlarmActivity = this.activity;
                Objects.requireNonNull(myAlarmActivity);
                myAlarmActivity.startActivity(new Intent(myAlarmActivity, AlarmTipsActivity.class));
                return;
            default:
                MyAlarmActivity myAlarmActivity2 = this.activity;
                myAlarmActivity2.setEditMode(!myAlarmActivity2.alarmAdapter.editMode);
                return;
        }
    }
}
