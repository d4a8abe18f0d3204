/*
 * Dialog button handler that starts a countdown from a saved RecordContent and opens
 * StopWatchActivity to show it. The service is started only when the activity's stopWatchService
 * is non-null. The activity is launched either way, with the type extra set to countdown.
 */
package com.briroria.welverex.view;

import android.content.DialogInterface;
import android.content.Intent;

import com.briroria.welverex.entity.RecordContent;

public class CountdownStartDialogListener implements DialogInterface.OnClickListener {
    public final CountdownSceneActivity activity;
    public final RecordContent content;

    public CountdownStartDialogListener(CountdownSceneActivity activity, RecordContent content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.stopWatchService != null) {
            // Passes both the current countdown seconds and the original total seconds, along with
            // the ringtone and white noise names.
            activity.stopWatchService.startWithParams("countdown", content.getCountdownSecond(), content.getOriginalTotalSeconds(), content.getRingTongName(), content.getWhiteNoise());
        }
        Intent intent = new Intent(activity, StopWatchActivity.class);
        intent.putExtra("type", "countdown");
        activity.startActivity(intent);
    }
}
