/*
 * RxJava consumer for MusicVideoPresenter downloads: kind 0 is the error handler of downloadVideo,
 * and any other kind is the progress handler of downloadMusic.
 */
package app.clock.presenter;

import app.clock2.DownloadManager;
import app.contract.MusicVideoCallback;
import io.reactivex.functions.Consumer;

public final class DownloadCallback implements Consumer {
    public final int kind;
    public final MusicVideoPresenter presenter;

    public DownloadCallback(MusicVideoPresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public void accept(Object obj) {
        switch (kind) {
            // A failed video download reports null, stops musicTimer (the timer downloadVideo
            // started) and cancels and releases every download.
            case 0:
                ((MusicVideoCallback) presenter.view).onVideoDownloaded(null);
                presenter.musicTimer.cancel();
                DownloadManager.cancelAll();
                DownloadManager.release();
                break;
            default: {
                DownloadManager.Progress progress = (DownloadManager.Progress) obj;
                float total = progress.total;
                // For example, 512 downloaded of 2048 gives 0.25 * 100 = 25; the float division
                // keeps the fraction until the int cast truncates it.
                int percent = (int) (progress.downloaded / total * 100.0F);
                ((MusicVideoCallback) presenter.view).onMusicProgress(percent);
                break;
            }
        }
    }
}
