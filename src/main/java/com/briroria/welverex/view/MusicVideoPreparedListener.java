/*
 * Handles a MediaPlayer's prepared event for looping background videos: the player is started, set
 * to loop and scaled to fill its surface, cropping any overflow. A kind of 0 treats target as a
 * StopWatchActivity, and any other value treats it as a PlayMusicVideoView. Below API 33 the video
 * surface is also placed on top of the window's z-order; for the custom view this is skipped on
 * the vivo channel.
 */
package com.briroria.welverex.view;

import android.media.MediaPlayer;
import android.os.Build;

import com.briroria.welverex.view.custom.PlayMusicVideoView;

import java.util.Objects;

import app.core.DeviceInfo;

// Starts looping playback once the video is prepared; kind selects the owning view.
public final class MusicVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final int kind;
    public final Object target;

    public MusicVideoPreparedListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // target must match kind, or the cast below throws ClassCastException before playback
        // starts.
        switch (kind) {
            case 0:
                StopWatchActivity activity = (StopWatchActivity) target;
                int defaultFlag = StopWatchActivity.INITIAL_VALUE;
                Objects.requireNonNull(activity);
                mp.start();
                mp.setLooping(true);
                mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                if (Build.VERSION.SDK_INT < 33) {
                    activity.videoView.setZOrderOnTop(true);
                    activity.videoView.setZOrderMediaOverlay(true);
                }
                return;
            default:
                PlayMusicVideoView videoView = (PlayMusicVideoView) target;
                int defaultFlag1 = PlayMusicVideoView.DEFAULT_VALUE;
                Objects.requireNonNull(videoView);
                mp.start();
                mp.setLooping(true);
                mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                // On the vivo channel the channel test fails first, so the z-order is left alone
                // at every API level.
                if (!"vivo".equals(DeviceInfo.getChannelId()) && Build.VERSION.SDK_INT < 33) {
                    videoView.binding.videoView.setZOrderOnTop(true);
                    videoView.binding.videoView.setZOrderMediaOverlay(true);
                }
                return;
        }
    }
}
