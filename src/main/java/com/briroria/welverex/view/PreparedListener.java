/*
 * Starts playback once a MediaPlayer has prepared: kind 0 starts the stopwatch screen's player and
 * loops it, and any other kind starts the PlayMusicVideoView's player once.
 */
package com.briroria.welverex.view;

import android.media.MediaPlayer;

import com.briroria.welverex.view.custom.PlayMusicVideoView;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {

    public final int kind;
    public final Object target;

    static final int PLAY = 0;

    public PreparedListener(Object surface, int type) {
        this.kind = type;
        this.target = surface;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        switch (kind) {
            case PLAY -> {
                // Starts the player held by the activity rather than the mediaPlayer argument, and
                // loops it so the white noise repeats until stopped.
                StopWatchActivity activity = (StopWatchActivity) target;
                activity.mediaPlayer.start();
                activity.mediaPlayer.setLooping(true);
            }
            default -> {
                // Here no looping is set, so playback stops at the end of the track.
                PlayMusicVideoView videoView = (PlayMusicVideoView) target;
                videoView.mediaPlayer.start();
            }
        }
    }
}
