package app.contract;

import com.briroria.welverex.entity.MusicVideo;

import app.runtime.LoadingView;

/**
 * Download results of MusicVideoPresenter. A null video means the download failed or timed out;
 * progress is in percent.
 */
public interface MusicVideoCallback extends LoadingView {
    void onMusicDownloaded(MusicVideo video);

    void onVideoDownloaded(MusicVideo video);

    void onMusicProgress(int percent);

    void onVideoProgress(int percent);
}
