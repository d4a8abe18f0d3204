/*
 * Shared MediaPlayer error listeners, one constant per player screen, created with kind 0, 1 and
 * 2; any kind other than 0 or 1 takes the last branch. Every branch returns false, so under
 * MediaPlayer's contract the error counts as unhandled and the player goes on to call its
 * completion listener.
 */
package com.briroria.welverex.view;

import android.media.MediaPlayer;

import com.briroria.welverex.view.custom.PlayMusicVideoView;

import app.dialog.MusicVideoPlayerDialog;

public final class ErrorListenerHolder implements MediaPlayer.OnErrorListener {
    public static final ErrorListenerHolder STOP_WATCH;
    public static final ErrorListenerHolder PLAY_MUSIC_VIDEO = new ErrorListenerHolder(1);
    public static final ErrorListenerHolder MUSIC_VIDEO_DIALOG = new ErrorListenerHolder(2);
    public final int kind;

    public ErrorListenerHolder(int kind) {
        this.kind = kind;
    }

    public final boolean onError(MediaPlayer player, int what, int extra) {
        switch (this.kind) {
            case 0:
                int initialValue = StopWatchActivity.INITIAL_VALUE;
                return false;
            case 1:
                initialValue = PlayMusicVideoView.DEFAULT_VALUE;
                return false;
            default:
                initialValue = MusicVideoPlayerDialog.DEFAULT_VALUE;
                return false;
        }
    }

    static {
        // The static block runs after the two field initializers above, in textual order, so all
        // three constants are set before any outside code can read them.
        STOP_WATCH = new ErrorListenerHolder(0);
    }
}
