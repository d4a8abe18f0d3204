/*
 * Copies every time picker change straight into the EditAlarmActivity's alarm, so the alarm's hour
 * and minute follow the picker.
 */
package com.briroria.welverex.view;

import android.widget.TimePicker;

public final class EditAlarmTimeListener implements TimePicker.OnTimeChangedListener {
    public final EditAlarmActivity activity;

    @Override
    public final void onTimeChanged(TimePicker timePicker, int hour, int minute) {
        activity.alarm.setHour(hour);
        activity.alarm.setMinute(minute);
    }

    public EditAlarmTimeListener(EditAlarmActivity activity) {
        this.activity = activity;
    }
}
