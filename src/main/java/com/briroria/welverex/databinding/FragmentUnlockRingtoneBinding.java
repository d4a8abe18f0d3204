/*
 * Wraps a ConstraintLayout root and keeps a Button and one ImageView from the views passed to its
 * constructor. getRoot returns the ConstraintLayout. There is no inflate or bind factory here, so
 * callers must locate each view and build the binding themselves.
 */
package com.briroria.welverex.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentUnlockRingtoneBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final ImageView imageView;

    /**
     * permissionBtn becomes button and permissionIV becomes imageView.
     */
    public FragmentUnlockRingtoneBinding(@NonNull ConstraintLayout rootView, @NonNull Button permissionBtn,
                                         @NonNull ImageView permissionIV,
                                         @NonNull ImageView watchIV,
                                         @NonNull TextView tipTV, @NonNull View maskView) {
        this.rootView = rootView;
        this.button = permissionBtn;
        this.imageView = permissionIV;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
