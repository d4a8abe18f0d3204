/*
 * Dialog button handler that restores a saved stopwatch record. It restarts StopWatchService in
 * timekeeping mode with the record's countdown, total seconds, ringtone and white noise. It then
 * copies the noise and video flag onto StopWatchActivity and starts the matching music and video.
 */
package com.briroria.welverex.view;

import android.content.DialogInterface;

import com.briroria.welverex.entity.RecordContent;
import com.briroria.welverex.service.StopWatchService;

public class RecordRestoreListener implements DialogInterface.OnClickListener {
    public final StopWatchActivity activity;
    public final RecordContent content;

    public RecordRestoreListener(StopWatchActivity stopWatchActivity, RecordContent recordContent) {
        this.activity = stopWatchActivity;
        this.content = recordContent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        StopWatchService stopWatchService = this.activity.stopWatchService;
        // The service restart is skipped when the activity holds no service reference.
        if (stopWatchService != null) {
            stopWatchService.startWithParams("timekeeping", this.content.getCountdownSecond(), this.content.getOriginalTotalSeconds(), this.content.getRingTongName(), this.content.getWhiteNoise());
        }
        activity.whiteNoise = this.content.getWhiteNoise();
        activity.videoEnabled = activity.stopWatchService.isActive;
        StopWatchActivity.playMusicVideo(activity, activity.whiteNoise);
    }
}
