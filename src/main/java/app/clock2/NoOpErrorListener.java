/*
 * Reports every MediaPlayer error as unhandled by returning false, so the player goes on to call
 * its completion listener.
 */
package app.clock2;

import android.media.MediaPlayer;

/**
 * 空的错误监听
 */
public class NoOpErrorListener implements MediaPlayer.OnErrorListener {

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }
}
