/*
 * Turns an incoming alarm broadcast into a launch of AlarmNotifyActivity, copying every extra of
 * the broadcast so the activity receives the same alarm data.
 */
package com.briroria.welverex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.briroria.welverex.view.AlarmNotifyActivity;

/**
 * Alarm Receiver
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent cpIntent = new Intent(context, AlarmNotifyActivity.class);
        // A receiver's context has no task of its own, so starting an activity from it needs
        // NEW_TASK.
        cpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cpIntent.putExtras(intent);
        context.startActivity(cpIntent);
    }
}
