/*
 * Receives the white-noise picker's results for StopWatchActivity and writes them into both the
 * activity and its StopWatchService, so the two hold the same video flag and noise name.
 */
package com.briroria.welverex.view;

import com.briroria.welverex.entity.MusicVideo;

import app.dialog.MusicVideoDialog3;

public class StopWatchMusicCallback implements MusicVideoDialog3.PlayCallback {
    public final StopWatchActivity activity;

    public StopWatchMusicCallback(StopWatchActivity stopWatchActivity) {
        this.activity = stopWatchActivity;
    }

    @Override
    public void onAnimationChanged(boolean videoEnabled) {
        this.activity.videoEnabled = videoEnabled;
        this.activity.stopWatchService.isActive = this.activity.videoEnabled;
        if (this.activity.videoEnabled) {
            // Turning the animation off plays an empty URL instead of the last video, and turning
            // it on replays the stored videoUrl.
            activity.playVideo(activity.videoUrl);
        } else {
            activity.playVideo("");
        }
    }

    @Override
    public void onVideoChosen(MusicVideo musicVideo, boolean videoEnabled) {
        this.activity.videoEnabled = videoEnabled;
        this.activity.stopWatchService.isActive = this.activity.videoEnabled;
        activity.whiteNoise = musicVideo.getVideoName();
        activity.videoUrl = musicVideo.getVideoLocalUrl();
        activity.stopWatchService.extraKey = activity.whiteNoise;
        // Music and video are both restarted from the chosen entry's local files.
        this.activity.playMusic(musicVideo.getMusicLocalUrl());
        this.activity.playVideo(this.activity.videoUrl);
    }
}
