/*
 * Holds ready-found references to a FrameLayout root, an ImageView and two TextViews, so callers
 * can reach these views without further lookups. getRoot hands back the FrameLayout for attaching
 * to a window or parent.
 */
package com.briroria.welverex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogRepeatLoginRemindBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView secondText;

    /**
     * The image argument is stored in imageView. This class does no lookups itself, so callers
     * must pass every view already found.
     */
    public DialogRepeatLoginRemindBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageIV,
                                          @NonNull TextView firstText, @NonNull TextView secondText,
                                          @NonNull TextView thirdText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.imageView = imageIV;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
