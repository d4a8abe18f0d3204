/*
 * Counterpart of DownloadCallback: kind 0 is the progress handler of downloadVideo, and any other
 * kind is the error handler of downloadMusic.
 */
package app.clock.presenter;

import app.clock2.DownloadManager;
import app.contract.MusicVideoCallback;
import io.reactivex.functions.Consumer;

public final class DownloadProgressCallback implements Consumer {
    public final int kind;
    public final MusicVideoPresenter presenter;

    public DownloadProgressCallback(MusicVideoPresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0: {
                DownloadManager.Progress progress = (DownloadManager.Progress) obj;
                float total = progress.total;
                // Same percentage as DownloadCallback; for example, 300 of 1200 gives 25,
                // truncated toward zero.
                int percent = (int) (progress.downloaded / total * 100.0F);
                ((MusicVideoCallback) presenter.view).onVideoProgress(percent);
                break;
            }
            default:
                ((MusicVideoCallback) presenter.view).onMusicDownloaded(null);
                presenter.videoTimer.cancel();
                DownloadManager.cancelAll();
                DownloadManager.release();
                break;
        }
    }
}
