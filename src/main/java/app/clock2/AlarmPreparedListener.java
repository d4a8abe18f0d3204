/*
 * Starts the shared AlarmSounds player once preparation finishes and plays the clip once, without
 * looping.
 */
package app.clock2;

import android.media.MediaPlayer;

/**
 * 播放监听
 */
public class AlarmPreparedListener implements MediaPlayer.OnPreparedListener {

    @Override
    public void onPrepared(MediaPlayer mp) {
        AlarmSounds.player.start();
        AlarmSounds.player.setLooping(false);
    }
}
