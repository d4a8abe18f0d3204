package com.briroria.welverex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by the clock screen; tells it when the charger is plugged in or out or the battery
 * state changes, so it can show the power view.
 */
public class BatteryPowerReceiver extends BroadcastReceiver {

    public interface BatteryCallback {
        void onPowerChanged();
    }

    private final BatteryCallback callback;

    public BatteryPowerReceiver(BatteryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)
                || Intent.ACTION_POWER_CONNECTED.equals(action)
                || Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            if (callback != null) {
                callback.onPowerChanged();
            }
        }
    }
}
