/*
 * Dialog button handler that discards a saved stopwatch record and restarts timekeeping without
 * restored values.
 */
package com.briroria.welverex.view;

import android.content.DialogInterface;

import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.service.StopWatchService;

public class TimekeepingClearListener implements DialogInterface.OnClickListener {
    public final StopWatchActivity activity;

    public TimekeepingClearListener(StopWatchActivity stopWatchActivity) {
        this.activity = stopWatchActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        StopWatchService stopWatchService = activity.stopWatchService;
        // Every restore parameter is null, so timekeeping starts fresh, and the saved record under
        // key_timekeeping_time_data is then replaced by an empty string.
        stopWatchService.startWithParams("timekeeping", null,null, null, null);
        SPUtils.getInstance().put("key_timekeeping_time_data", "");
    }
}
