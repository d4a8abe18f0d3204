/*
 * Plays a ringtone as soon as SoundPool finishes loading it, stopping the stream that is already
 * playing so only one preview sounds at a time.
 */
package com.briroria.welverex.view;

import android.media.SoundPool;

public class RingtoneLoadListener implements SoundPool.OnLoadCompleteListener {
    public final SelectRingtoneActivity activity;

    public RingtoneLoadListener(SelectRingtoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Skips playback when pendingCount is 0 or 1, or when the loaded sample is not the
        // activity's current soundId.
        if (activity.pendingCount == 0 || activity.pendingCount == 1 || activity.soundId != sampleId) {
            return;
        }

        // 停止之前的播放
        if (activity.currentStreamId != -1) {
            soundPool.stop(activity.currentStreamId);
        }

        // 开始播放
        activity.currentStreamId = soundPool.play(sampleId, 1, 1, 0, 0, 1);
    }
}
