package com.briroria.welverex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.dispatch.DispatchRunnable;

/**
 * After a reboot the system has forgotten every AlarmManager entry, so the saved alarms are set
 * again. The work runs off the main thread while the broadcast is kept alive with goAsync().
 */
public class BootCompletedReceiver extends BroadcastReceiver {
    public static final int DEFAULT_STATE = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            return;
        }
        // DispatchRunnable kind 5 reschedules all alarms and finishes the pending result.
        PendingResult pendingResult = goAsync();
        new Thread(new DispatchRunnable(pendingResult, 5)).start();
    }
}
