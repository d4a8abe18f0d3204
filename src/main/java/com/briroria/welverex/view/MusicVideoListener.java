/*
 * Applies a music video picked for the home screen to the ClockActivity's musicVideoView and saves
 * the choice in HomePageStore. A choice whose name equals the no_music_video string clears the
 * saved video. Any other choice is saved, and the view is shown only when home playback is on.
 * onAnimationChanged later either shows and refreshes the view or hides it and releases its
 * players, depending on the play flag and on whether a video is saved.
 */
package com.briroria.welverex.view;

import android.view.View;

import com.briroria.welverex.R;
import com.briroria.welverex.entity.MusicVideo;

import app.clock.HomePageStore;
import app.dialog.MusicVideoDialog3;

public class MusicVideoListener implements MusicVideoDialog3.PlayCallback {

    public final ClockActivity activity;

    public MusicVideoListener(ClockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoChosen(MusicVideo video, boolean isBuildIn) {
        boolean homePlayVideo = HomePageStore.isHomePlayVideo();
        // The none entry is recognised only by its display name, so it must equal the
        // no_music_video string exactly.
        if (video.getVideoName().equals(activity.getString(R.string.no_music_video))) {
            // 清空背景视频
            HomePageStore.saveHomeMusicVideo(null);
            activity.binding.musicVideoView.setVisibility(View.INVISIBLE);
            activity.binding.musicVideoView.stopVideo();
        } else if (!HomePageStore.isHomePlayVideo()) {
            // 保存背景视频，不需要播放
            HomePageStore.saveHomeMusicVideo(video);
            activity.binding.musicVideoView.setVisibility(View.INVISIBLE);
            activity.binding.musicVideoView.stopVideo();
        } else {
            // 保存背景视频，进行播放
            HomePageStore.saveHomeMusicVideo(video);
            activity.binding.musicVideoView.setVisibility(View.VISIBLE);
        }

        // 配置model的数据
        activity.binding.musicVideoView.setMusicVideo(video.getMusicLocalUrl(), video.getVideoLocalUrl());
    }

    @Override
    public void onAnimationChanged(boolean isPlay) {
        MusicVideo homeMusicVideo = HomePageStore.loadHomeMusicVideo();
        // Needs both a play request and a saved video; if either is missing, the view is hidden
        // and its players are released.
        if (isPlay && homeMusicVideo != null) {
            activity.binding.musicVideoView.setVisibility(View.VISIBLE);
            activity.binding.musicVideoView.refreshVideo();
        } else {
            activity.binding.musicVideoView.setVisibility(View.INVISIBLE);
            activity.binding.musicVideoView.releasePlayers();
        }
    }
}
