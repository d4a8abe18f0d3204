/*
 * Completion action for MusicVideoPresenter.downloadVideo. It records the saved path on the
 * MusicVideo before passing it to the view, then cancels musicTimer so the 15-second timeout
 * cannot later report a null video.
 */
package app.clock.presenter;

import com.briroria.welverex.entity.MusicVideo;

import app.contract.MusicVideoCallback;
import io.reactivex.functions.Action;

public final class VideoDownloadCompleteAction implements Action {
    public final MusicVideo video;
    public final String localPath;
    public final MusicVideoPresenter presenter;

    @Override
    public final void run() {
        video.setVideoLocalUrl(localPath);
        ((MusicVideoCallback) presenter.view).onVideoDownloaded(video);
        presenter.musicTimer.cancel();
    }

    public VideoDownloadCompleteAction(MusicVideoPresenter presenter, MusicVideo video, String localPath) {
        this.presenter = presenter;
        this.video = video;
        this.localPath = localPath;
    }
}
