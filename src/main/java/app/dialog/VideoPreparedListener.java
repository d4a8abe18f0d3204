/*
 * MediaPlayer prepared callback whose kind picks one of two paths. Kind 0 starts and loops
 * owner.mediaPlayer rather than the prepared player passed in. Any other kind starts and loops the
 * prepared player, crops the video to fill its surface, adjusts z-order on older platforms and
 * attaches a MediaInfoListener.
 */
package app.dialog;

import android.media.MediaPlayer;
import android.os.Build;

import java.util.Objects;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final int kind;
    public final MusicVideoPlayerDialog owner;

    public VideoPreparedListener(MusicVideoPlayerDialog owner, int index) {
        this.kind = index;
        this.owner = owner;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        switch (kind) {
            case 0:
                owner.mediaPlayer.start();
                owner.mediaPlayer.setLooping(true);
                break;
            default:
                MusicVideoPlayerDialog musicVideoPlayerDialog = owner;
                Objects.requireNonNull(musicVideoPlayerDialog);
                mp.start();
                mp.setLooping(true);
                // The picture fills the surface while keeping its aspect ratio, and the overflow
                // is cropped.
                mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);

                // Android 13 以下才调整视图层级
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    musicVideoPlayerDialog.videoView.setZOrderOnTop(true);
                    musicVideoPlayerDialog.videoView.setZOrderMediaOverlay(true);
                }

                mp.setOnInfoListener(new MediaInfoListener(musicVideoPlayerDialog));
                break;
        }
    }
}
