/*
 * Downloads a MusicVideo's music and video into Constants.MUSIC_DIR and Constants.VIDEO_DIR
 * through DownloadManager, on the io scheduler with results on the main thread. Each download is
 * guarded by a 15-second CountDownTimer: musicTimer for downloadVideo and videoTimer for
 * downloadMusic. When a timer finishes, it reports a null result and cancels and releases all
 * downloads. The video completion, video error and music error handlers cancel their timer.
 */
package app.clock.presenter;

import android.os.CountDownTimer;

import java.io.File;
import java.io.IOException;

import com.briroria.welverex.entity.MusicVideo;

import app.clock.BindingResultHandler;
import app.clock2.DownloadManager;
import app.contract.MusicVideoCallback;
import app.contract.MusicVideoPresenterApi;
import io.reactivex.schedulers.Schedulers;
import common.Constants;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MusicVideoPresenter extends MvpPresenter implements MusicVideoPresenterApi {
    /**
     * Read once while the timers below are built, since field initializers run in order; changing
     * it later does not change their length.
     */
    public Long timeoutMillis = 15000L;
    // 视频下载超时
    public CountDownTimer musicTimer = new CountDownTimer(timeoutMillis, 1000L) {
        @Override
        public void onTick(long timeRemaining) {
        }

        @Override
        public void onFinish() {
            ((MusicVideoCallback) MusicVideoPresenter.this.view).onVideoDownloaded(null);
            DownloadManager.cancelAll();
            DownloadManager.release();
        }
    };
    // 音乐下载超时
    public CountDownTimer videoTimer = new CountDownTimer(timeoutMillis, 1000L) {
        @Override
        public void onTick(long timeRemaining) {
        }

        @Override
        public void onFinish() {
            ((MusicVideoCallback) MusicVideoPresenter.this.view).onMusicDownloaded(null);
            DownloadManager.cancelAll();
            DownloadManager.release();
        }
    };

    public MusicVideoPresenter(MusicVideoCallback view) {
        super(view);
    }

    public void downloadMusic(MusicVideo musicVideo) {
        String url = musicVideo.getMusicUrl();
        String savePath = Constants.MUSIC_DIR + musicVideo.getMusicName() + ".mp3";
        // A name containing segments such as ../ could resolve outside the directory; such a path
        // reports a null result without starting a timer or a download.
        if (!isInsideDir(Constants.MUSIC_DIR, savePath)) {
            ((MusicVideoCallback) view).onMusicDownloaded(null);
            return;
        }
        videoTimer.start();
        addDisposable(DownloadManager.download(url, savePath)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DownloadCallback(this, 1), new DownloadProgressCallback(this, 1), new BindingResultHandler(this, musicVideo, savePath)));
    }

    public void downloadVideo(MusicVideo musicVideo) {
        String url = musicVideo.getVideoUrl();
        String savePath = Constants.VIDEO_DIR + musicVideo.getVideoName() + ".mp4";
        if (!isInsideDir(Constants.VIDEO_DIR, savePath)) {
            ((MusicVideoCallback) view).onVideoDownloaded(null);
            return;
        }
        musicTimer.start();
        addDisposable(DownloadManager.download(url, savePath)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DownloadProgressCallback(this, 0), new DownloadCallback(this, 0), new VideoDownloadCompleteAction(this, musicVideo, savePath)));
    }

    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Appending the separator stops a sibling such as /data/music2 from matching base
            // /data/music; canonical paths resolve .. first, so /data/music/../x.mp3 becomes
            // /data/x.mp3 and is rejected.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
