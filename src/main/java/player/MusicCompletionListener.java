package player;

import android.media.MediaPlayer;

import com.briroria.welverex.view.custom.PlayMusicVideoView;

/**
 * Keeps the music looping without a gap: when a player completes, the follow-on player that was
 * chained to it has taken over, so it becomes the current player and a new follow-on player is
 * prepared for the same file.
 */
public class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
    public final PlayMusicVideoView view;
    public final String path;

    public MusicCompletionListener(PlayMusicVideoView view, String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
        view.mediaPlayer = view.nextMediaPlayer;
        view.prepareNextPlayer(path);
    }
}
