/*
 * Plays a music video as a pair of files in a full-screen dialog: the video runs in a VideoView
 * and a separate music track runs in a MediaPlayer, above a grid of local items. showVideo asks
 * the presenter to download whichever file is missing. Progress and completion arrive through the
 * MusicVideoCallback methods, and each completion calls showVideo again until both files exist and
 * playback starts. musicVideoName links these steps: onResume uses it to find the item to
 * reselect, showVideo updates it, and onDismiss hands it to the listener. onPause and onResume
 * pause and restart both players.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.clock.HomePageStore;
import app.clock2.Toaster;
import app.dispatch.CallbackDispatcher;
import app.welverex.adapter.LocalMusicVideoAdapter;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briroria.welverex.R;
import com.briroria.welverex.entity.MusicVideo;
import com.briroria.welverex.view.ActionClickListener;
import com.briroria.welverex.view.ErrorListenerHolder;
import com.briroria.welverex.view.ViewClickHandler;

import com.annimon.stream.IntPair;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.io.IOException;
import java.util.Objects;

import app.contract.MusicVideoCallback;
import app.contract.MusicVideoPresenterApi;

public class MusicVideoPlayerDialog extends BaseFullScreenDialog
    implements MusicVideoCallback
{
    public static final int DEFAULT_VALUE = 0;
    /**
     * Grid adapter. showVideo marks position as selected and refreshes that row once both files
     * are present.
     */
    public LocalMusicVideoAdapter adapter;

    /**
     * Progress panel. It is shown while a file downloads and hidden when playback starts or a
     * download returns null.
     */
    public FrameLayout container;
    /**
     * Plays the music track. It is created in onCreateView if absent, and released and set to null
     * in onDismiss.
     */
    public MediaPlayer mediaPlayer;


    /**
     * Name of the current item. It is read from the musicVideoName argument (empty if absent) and
     * replaced by showVideo after playback starts.
     */
    public String musicVideoName;
    /**
     * No method here assigns it, so it stays 0 unless it is set from outside this class.
     */
    public int position;
    public MusicVideoPresenterApi presenter;

    public TextView progressText;
    /**
     * Receives the current name on dismiss; onDismiss casts it to CallbackDispatcher.
     */
    public VideoSelectionListener listener;
    public VideoView videoView;

    public final void playMusic(String path) {
        // A null or empty path only stops and resets a player that is playing; a paused player is
        // left as it is.
        if (TextUtils.isEmpty(path)) {
            MediaPlayer player = this.mediaPlayer;
            if (player != null && player.isPlaying()) {
                this.mediaPlayer.stop();
                this.mediaPlayer.reset();
            }
            return;
        }

        if (this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.stop();
        }

        // reset returns the player to the idle state, which setDataSource requires even if the
        // player was stopped or never started.
        this.mediaPlayer.reset();

        try {
            this.mediaPlayer.setDataSource(path);
            // prepareAsync returns before the player is ready, so nothing in this method starts
            // playback.
            this.mediaPlayer.prepareAsync();
            this.mediaPlayer
                .setOnPreparedListener(
                    new VideoPreparedListener(this, 0));
            this.mediaPlayer
                .setOnErrorListener(ErrorListenerHolder.MUSIC_VIDEO_DIALOG);
        } catch (IllegalStateException | IOException e) {
            Toaster.showToast(this.getString(R.string.toast_media_error));
        }
    }

    public final void playVideo(String path) {
        // A null or empty path stops the video whether or not it is playing, and leaves its
        // visibility unchanged.
        if (TextUtils.isEmpty(path)) {
            this.videoView.stopPlayback();
            return;
        }

        this.videoView.setVisibility(View.VISIBLE);

        if (this.videoView.isPlaying()) {
            this.videoView.stopPlayback();
        }

        // setVideoPath begins loading the file; the prepared listener is attached with mode 1,
        // while the music player uses mode 0.
        this.videoView.setVideoPath(path);
        this.videoView
            .setOnPreparedListener(new VideoPreparedListener(this, 1));
        // Returning false leaves the error to VideoView's default handling.
        this.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(
                MediaPlayer mediaPlayer, int what, int extra)
            {
                return false;
            }
        });
    }

    /**
     * Shows the video download progress in the panel, passing progress as the format argument of
     * text_download_progress1.
     */
    @Override
    public void onVideoProgress(final int progress) {
        TextView textView = this.progressText;
        textView.setText(this.getString(R.string.text_download_progress1, progress));
    }
    @Override
    public void onVideoDownloaded(final MusicVideo video) {
        // A non-null result calls showVideo again, which now finds the video file and moves on to
        // the music. A null result hides the panel and shows a toast.
        if (video != null)
            this.showVideo(video);
        else {
            this.container.setVisibility(View.GONE);
            Toaster.showToast(this.getString(R.string.toast_media_error));
        }
    }

    @Override
    public void onMusicDownloaded(final MusicVideo video) {
        // After the music download, showVideo finds both files and starts playback. A null result
        // is handled the same way as in onVideoDownloaded.
        if (video != null)
            this.showVideo(video);
        else {
            this.container.setVisibility(View.GONE);
            Toaster.showToast(this.getString(R.string.toast_media_error));
        }
    }

    public void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        final Dialog dialog = this.getDialog();
        if (dialog == null)
            return;
        dialog.getWindow();
    }

    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is DialogFragment.STYLE_NO_TITLE.
        setStyle(1, 2131886332);

        Bundle args = this.getArguments();
        if (args != null)
            this.musicVideoName = args.getString("musicVideoName", "");
    }

    public View onCreateView(
        LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState)
    {
        View root = inflater.inflate(
                R.layout.layout_music_video_player, container);
        // The download button is hidden from the start, though a click listener is still attached
        // to it below.
        root.findViewById(R.id.btn_download_music_video).setVisibility(View.GONE);

        // showVideo later casts this field back to MusicVideoPresenter to request downloads.
        this.presenter = new app.clock.presenter.MusicVideoPresenter(this);
        this.videoView = (VideoView) root.findViewById(R.id.vv_data);

        // An existing player is kept when the view is re-created; only onDismiss releases it.
        if (this.mediaPlayer == null) {
            this.mediaPlayer = new MediaPlayer();
        }

        this.container = (FrameLayout) root.findViewById(R.id.fl_panel_container);
        this.progressText = (TextView) root.findViewById(2131297022);

        root.findViewById(2131296611).
            setOnClickListener(new ViewClickHandler(this, 20));
        root.findViewById(R.id.btn_download_music_video).setOnClickListener(
            new ActionClickListener(this, 24));

        // The grid has six columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), 6);
        RecyclerView resIdRecyclerView = (RecyclerView) root.findViewById(R.id.rv_res_id);
        resIdRecyclerView.setLayoutManager(layoutManager);
        this.adapter = new LocalMusicVideoAdapter();
        resIdRecyclerView.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new VideoItemClickListener(this));

        return root;
    }

    /**
     * The listener must be a CallbackDispatcher; it gets the current name before the players are
     * stopped. The video is stopped and cleared only if it is playing at that moment; the music
     * player is always released.
     */
    public void onDismiss(final DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        VideoSelectionListener callback = this.listener;
        if (callback != null) {
            final CallbackDispatcher dispatcher =
                (CallbackDispatcher) callback;
            dispatcher.setTitleText(this.musicVideoName);
        }
        if (this.videoView != null && this.videoView.isPlaying()) {
            this.videoView.stopPlayback();
            this.videoView = null;
        }
        if (this.mediaPlayer != null) {
            if (this.mediaPlayer.isPlaying())
                this.mediaPlayer.stop();
            // After release the field is set to null, so onPause and onResume skip the music
            // player from then on.
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    public void onPause() {
        super.onPause();

        // Both checks guard against the null references onDismiss can leave. The video is paused
        // only if it reports canPause.
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
        }

        if (this.videoView != null && this.videoView.isPlaying() &&
            this.videoView.canPause())
        {
            this.videoView.pause();
        }
    }

    public void onResume() {
        super.onResume();

        // Restarts any player that is not playing, including one that was only paused in onPause.
        if (this.mediaPlayer != null && !this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.start();
        }

        if (this.videoView != null && !this.videoView.isPlaying()) {
            this.videoView.start();
        }

        // Reloads the grid data on every resume, before the stored name is looked up in it.
        this.adapter.setNewData(HomePageStore.refreshVipStatus());
        app.welverex.adapter.LocalMusicVideoAdapter adapter0 = this.adapter;
        String musicVideoName0 = this.musicVideoName;

        Objects.requireNonNull(adapter0);

        // index counts the items already passed, so on a match it equals the item's position. For
        // example, a match on the third item gives IntPair(2, item).
        int index = 0;
        // An empty stored name selects the first item, and the search below still runs.
        if (StringUtils.isEmpty(musicVideoName0)) {
            adapter0.setSelectedPosition(0);
        }

        // Find the item whose video name matches the remembered name, with its position
        Stream query = Stream.of(adapter0.getData());
        Optional find;
        while (true) {
            if (!query.iterator().hasNext()) {
                find = Optional.empty();
                break;
            }
            Object item = query.iterator().next();
            // Calls equals on each item's video name, so getVideoName must not return null for any
            // item.
            if (((MusicVideo) item).getVideoName().equals(musicVideoName0)) {
                find = Optional.of(new IntPair<>(index, item));
                break;
            }
            ++index;
        }

        // The matching IntPair goes to a CallbackDispatcher built on the adapter with code 13.
        // With no match, nothing is dispatched.
        CallbackDispatcher dispatcher = new CallbackDispatcher(adapter0, 13);
        Object value = find.orElse(null);
        if (value != null) {
            dispatcher.accept(value);
        }
    }

    /**
     * Fetches what is missing one file per call: video first, then music. Each download branch
     * returns with the panel visible for progress; onVideoDownloaded and onMusicDownloaded call this
     * again, so the next pass moves on.
     */
    public final void showVideo(final MusicVideo video) {
        // Marks position as selected before any download, so the grid shows the choice while files
        // are fetched.
        this.adapter.setSelectedPosition(this.position);

        this.container.setVisibility(View.VISIBLE);

        // The video is checked first; when it is absent, the music is not checked on this pass.
        String videoLocalUrl = video.getVideoLocalUrl();
        if (!FileUtils.isFileExists(videoLocalUrl)) {
            app.clock.presenter.MusicVideoPresenter presenter =
                (app.clock.presenter.MusicVideoPresenter) this.presenter;
            presenter.downloadVideo(video);
            return;
        }

        String musicLocalUrl = video.getMusicLocalUrl();
        if (!FileUtils.isFileExists(musicLocalUrl)) {
            app.clock.presenter.MusicVideoPresenter presenter =
                (app.clock.presenter.MusicVideoPresenter) this.presenter;
            presenter.downloadMusic(video);
            return;
        }

        // Both files exist, so the panel is hidden, the selected row refreshed, and the music and
        // then the video started.
        this.container.setVisibility(View.GONE);
        this.adapter.notifyItemChanged(this.position);

        this.playMusic(musicLocalUrl);
        this.playVideo(videoLocalUrl);
        // Stored only after playback is requested, so onDismiss and the next onResume use the item
        // whose files were just played.
        this.musicVideoName = video.getVideoName();
    }

    @Override
    public void onMusicProgress(final int progress) {
        TextView textView = this.progressText;
        // Same as onVideoProgress, but it uses text_download_progress2 for the music download.
        textView.setText(this.getString(R.string.text_download_progress2, progress));
    }

    /**
     * Has no methods; onDismiss expects the listener to be a CallbackDispatcher.
     */
    public interface VideoSelectionListener {
    }
}
