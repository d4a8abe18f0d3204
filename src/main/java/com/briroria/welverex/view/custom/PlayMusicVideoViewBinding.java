/*
 * Holds the two views of the play_music_video_view layout, its ConstraintLayout root and a
 * VideoView, as final fields that the constructor sets once; getRoot hands back the root.
 */
package com.briroria.welverex.view.custom;

import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout play_music_video_view.
 */
public final class PlayMusicVideoViewBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final VideoView videoView;

    public PlayMusicVideoViewBinding(ConstraintLayout rootView, VideoView videoView) {
        this.rootView = rootView;
        this.videoView = videoView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
