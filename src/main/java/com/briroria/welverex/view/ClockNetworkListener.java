/*
 * Reacts to network changes for ClockActivity by posting work to the activity's handler. On
 * reconnect it also starts an NTP time sync on a new thread when the clock is not yet synced.
 */
package com.briroria.welverex.view;

import com.blankj.utilcode.util.NetworkUtils;
import com.briroria.welverex.base.BaseApplication;

import java.util.Objects;

import app.dispatch.DelayedRefresh;
import app.dispatch.DispatchRunnable;
import ntp.NtpClient;
import app.runtime.NtpSyncTask;

public class ClockNetworkListener implements NetworkUtils.OnNetworkStatusChangedListener {
    public final ClockActivity activity;

    public ClockNetworkListener(ClockActivity clockActivity2) {
        this.activity = clockActivity2;
    }

    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {
        // Posting moves the follow-up work from the network callback onto the handler's thread.
        this.activity.handler.post(new DispatchRunnable(this, 6));
        if (!NtpClient.isSynced()) {
            BaseApplication baseApplication = BaseApplication.instance;
            Objects.requireNonNull(baseApplication);
            // The sync runs on its own thread because network I/O is not allowed on the main
            // thread; BaseApplication.instance must already be set, or requireNonNull throws.
            new Thread(new NtpSyncTask(baseApplication, 5)).start();
        }
    }

    @Override
    public void onDisconnected() {
        this.activity.handler.post(new DelayedRefresh(this, 7));
    }
}
