/*
 * Inflates a dialog layout and collects its views by ID, failing fast if any expected view is
 * absent. inflate builds the view tree and optionally attaches it. It then looks up six IDs in a
 * fixed order and passes them all to the constructor. The constructor keeps the FrameLayout root,
 * both buttons and the first image as public fields, and getRoot returns that root.
 */
package com.briroria.welverex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.briroria.welverex.R;

public final class DialogSelectUnlockMethodBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final ImageView imageView;

    public DialogSelectUnlockMethodBinding(@NonNull FrameLayout rootView, @NonNull Button firstButton,
                                           @NonNull Button secondButton,
                                           @NonNull ImageView firstImage,
                                           @NonNull ImageView secondImage,
                                           @NonNull TextView secondText,
                                           @NonNull ConstraintLayout sourceLayout) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.imageView = firstImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectUnlockMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false and adding the view by hand keeps root as the
        // layout's own top view, which the later FrameLayout cast relies on. Passing true here
        // would make inflate return the parent instead.
        View root = inflater.inflate(R.layout.dialog_select_unlock_method, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // id is set just before each lookup, so after any break it names the view that was
        // missing.
        int id;
        // Leaving this block means the view with the current id is missing
        missingId:
        {
            id = R.id.first_button;
            Button firstButton = root.findViewById(R.id.first_button);
            if (firstButton == null) break missingId;
            id = R.id.second_button;
            Button secondButton = root.findViewById(R.id.second_button);
            if (secondButton == null) {
                break missingId;
            }
            id = R.id.image_view;
            ImageView firstImage = root.findViewById(R.id.image_view);
            if (firstImage == null) break missingId;
            id = R.id.second_image;
            ImageView secondImage = root.findViewById(R.id.second_image);
            if (secondImage == null) break missingId;
            id = R.id.second_text;
            TextView secondText = root.findViewById(R.id.second_text);

            if (secondText == null) break missingId;
            id = R.id.source_layout;
            ConstraintLayout sourceLayout = root.findViewById(R.id.source_layout);
            if (sourceLayout == null) break missingId;
            return new DialogSelectUnlockMethodBinding((FrameLayout) root, firstButton, secondButton,
                    firstImage, secondImage, secondText, sourceLayout);
        }
        // Example: if second_image is absent, id was last set to R.id.second_image, so the message
        // names that resource even though the earlier views were found.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
