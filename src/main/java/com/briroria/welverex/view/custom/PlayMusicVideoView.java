/*
 * Plays a music file through a MediaPlayer and, when the home page is set to play video, a local
 * video file in a VideoView. setMusicVideo resets the main player, prepares it asynchronously,
 * chains a second player built from the same file through setNextMediaPlayer, then calls
 * refreshVideo, which shows the video only if its file exists. releasePlayers frees both
 * MediaPlayers and nulls them; a later setMusicVideo creates a new main player.
 */
package com.briroria.welverex.view.custom;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.FileUtils;
import com.briroria.welverex.R;
import com.briroria.welverex.view.ErrorListenerHolder;
import com.briroria.welverex.view.MusicVideoPreparedListener;
import com.briroria.welverex.view.PreparedListener;

import java.io.File;
import java.io.IOException;

import player.MusicCompletionListener;

import app.clock.HomePageStore;

import app.clock2.Toaster;

import app.util.ViewFinder;

public class PlayMusicVideoView extends FrameLayout {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Holds the inflated root and its VideoView; every video method casts binding.videoView.
     */
    public PlayMusicVideoViewBinding binding;

    public PlayMusicVideoView(Context context) {
        super(context);
        initView(context);
    }

    public PlayMusicVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlayMusicVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        // Inflated without attaching and then added, so the root's layout params are generated for
        // this FrameLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.play_music_video_view, this, false);
        addView(view);
        VideoView videoView = (VideoView) ViewFinder.findChildViewById(view, R.id.video_view);
        // Construction fails with the view's resource name when the layout has no video_view.
        if (videoView == null) {
            String resourceName = view.getResources().getResourceName(R.id.video_view);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = new PlayMusicVideoViewBinding((ConstraintLayout) view, videoView);

        // The main player is created up front so setMusicVideo can use it at once.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
    }

    public String videoPath;
    public MediaPlayer mediaPlayer;
    public MediaPlayer nextMediaPlayer;

    public void setMusicVideo(String musicPath, String videoUrl) {
        videoPath = videoUrl;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }

        File videoFile = FileUtils.getFileByPath(musicPath);
        // An empty, unresolvable or missing music path leaves nothing to play; the player is then
        // stopped and reset only if it was playing.
        boolean isVideoExists = !TextUtils.isEmpty(musicPath) &&
                videoFile != null &&
                videoFile.exists();
        if (!isVideoExists) {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
            }
        } else {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // reset returns the player to its idle state, which setDataSource requires.
            mediaPlayer.reset();
            try {
                mediaPlayer.setDataSource(musicPath);
                // Preparation runs asynchronously; PreparedListener is given this view to act on
                // the ready player.
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new PreparedListener(this, 1));
                mediaPlayer.setOnErrorListener(ErrorListenerHolder.PLAY_MUSIC_VIDEO);

                // Reached only if setDataSource succeeds; an IllegalStateException or IOException
                // skips it and is discarded.
                prepareNextPlayer(musicPath);
            } catch (IllegalStateException | IOException e) {
            }
        }

        // The video is refreshed on every call, whether or not the music file exists.
        refreshVideo();
    }

    public final void prepareNextPlayer(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        try {
            // The old chained player is released first unless it is the same object as the main
            // player.
            if (nextMediaPlayer != null && nextMediaPlayer != mediaPlayer) {
                nextMediaPlayer.release();
            }
            // MediaPlayer.create returns a prepared player, or null when creation fails, and
            // setNextMediaPlayer then clears the chain.
            nextMediaPlayer = MediaPlayer.create(getContext(), Uri.parse(videoPath));

            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.setNextMediaPlayer(nextMediaPlayer);
            mediaPlayer.setOnCompletionListener(new MusicCompletionListener(this, videoPath));
        } catch (Exception ex) {
            ex.toString();
        }
    }

    public void refreshVideo() {
        // With home video off, the VideoView is left exactly as it is.
        if (!HomePageStore.isHomePlayVideo()) {
            return;
        }

        //本地视频文件是否存在
        File movieFile = FileUtils.getFileByPath(videoPath);
        boolean isVideoExists = !TextUtils.isEmpty(videoPath) &&
                movieFile != null &&
                movieFile.exists();

        //不存在时，隐藏 VideoView
        if (!isVideoExists) {
            ((VideoView) binding.videoView).stopPlayback();
            ((VideoView) binding.videoView).setVisibility(View.INVISIBLE);
            return;
        }

        ((VideoView) binding.videoView).setBackgroundColor(0);
        ((VideoView) binding.videoView).setVisibility(View.VISIBLE);
        // Current playback is stopped before the new path is set.
        if (((VideoView) binding.videoView).isPlaying()) {
            ((VideoView) binding.videoView).stopPlayback();
        }
        ((VideoView) binding.videoView).setVideoPath(videoPath);
        ((VideoView) binding.videoView).setOnPreparedListener(new MusicVideoPreparedListener(this, 1));
        ((VideoView) binding.videoView).setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toaster.showToast("视频播放错误");
                // Returning false leaves the error unhandled, so VideoView's own error handling
                // still runs after the toast.
                return false;
            }
        });
    }

    public void releasePlayers() {
        if (((VideoView) binding.videoView).isPlaying()) {
            ((VideoView) binding.videoView).stopPlayback();
        }

        // Both players are released whether or not music is playing at the time of the call.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (nextMediaPlayer != null) {
            nextMediaPlayer.release();
            nextMediaPlayer = null;
        }
    }

    public void stopVideo() {
        ((VideoView) binding.videoView).stopPlayback();
        ((VideoView) binding.videoView).setVisibility(View.INVISIBLE);
    }
}
