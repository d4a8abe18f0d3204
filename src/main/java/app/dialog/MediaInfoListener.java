/*
 * When the player reports info code 3 (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START), sets the
 * dialog's video view background to transparent. It returns true for every info code.
 */
package app.dialog;

import android.media.MediaPlayer;

public class MediaInfoListener implements MediaPlayer.OnInfoListener {
    public final MusicVideoPlayerDialog dialog;

    public MediaInfoListener(final MusicVideoPlayerDialog dialog) {
        this.dialog = dialog;
    }

    public boolean onInfo(
        final MediaPlayer mediaPlayer,
        final int what, final int extra)
    {
        if (what == 3) {
            this.dialog.videoView.setBackgroundColor(0);
        }
        return true;
    }
}
