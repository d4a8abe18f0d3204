/*
 * Gives the music-video unlock layout's root and its three buttons as fields. inflate creates the
 * layout detached and adds it to the parent only on request, and bind checks each button by ID
 * before building the binding.
 */
package app.dialog.databinding;


import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.briroria.welverex.R;

/**
 * View binding of layout dialog_music_video_unlock.
 */
public final class MusicVideoDialogBinding implements ViewBinding {

    /**
     * The layout's top element; bind casts the given view to FrameLayout, so it must be one.
     */
    public final FrameLayout root;
    public final ImageView closeButton;
    public final TextView confirmButton;
    public final TextView cancelButton;

    public MusicVideoDialogBinding(FrameLayout root, ImageView closeButton, TextView confirmButton, TextView cancelButton) {
        this.root = root;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static MusicVideoDialogBinding inflate(LayoutInflater inflater) {
        // A null parent means the root gets no layout params from the inflater.
        return inflate(inflater, null, false);
    }

    public static MusicVideoDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach stays false here so the inflater returns the layout root, not the parent; the
        // addView below gives the same attached result.
        View view = inflater.inflate(R.layout.dialog_music_video_unlock, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static MusicVideoDialogBinding bind(View view) {
        // Checked in the order close, confirm, cancel; the first missing one throws with its
        // resource name, and no binding is returned.
        ImageView closeButton = view.findViewById(R.id.close_button);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.close_button));
        }
        TextView confirmButton = view.findViewById(R.id.confirm_button);
        if (confirmButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.confirm_button));
        }
        TextView cancelButton = view.findViewById(R.id.cancel_button);
        if (cancelButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.cancel_button));
        }
        return new MusicVideoDialogBinding((FrameLayout) view, closeButton, confirmButton, cancelButton);
    }
}
