/*
 * Typed references to the views of layout_dialog. inflate builds the view tree, optionally
 * attaches it to a parent, and passes the root to bind. bind finds the cancel button, two cover
 * images, the download text and the line view by id, then builds the binding. A missing view stops
 * binding with a NullPointerException that names its resource.
 */
package databinding;


import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.briroria.welverex.R;

/**
 * View binding of layout layout_dialog.
 */
public final class DialogLayoutBinding implements ViewBinding {

    /**
     * Root of the inflated layout, also returned by getRoot.
     */
    public final ConstraintLayout root;
    public final Button button;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final TextView downloadText;
    public final View lineView;

    public DialogLayoutBinding(ConstraintLayout root, Button button, ImageView firstImage, ImageView secondImage, TextView downloadText, View lineView) {
        this.root = root;
        this.button = button;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.downloadText = downloadText;
        this.lineView = lineView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * With no parent, the root gets no parent layout params and stays detached.
     */
    public static DialogLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so the parent only supplies layout params; addView then
        // attaches it when asked, which needs a non-null parent.
        View view = inflater.inflate(R.layout.layout_dialog, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static DialogLayoutBinding bind(View view) {
        // Ids are checked in field order, so the first missing one is reported; a layout without
        // bn_cancel fails before img_cover1 is looked up.
        Button button = view.findViewById(R.id.bn_cancel);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.bn_cancel));
        }
        ImageView firstImage = view.findViewById(R.id.img_cover1);
        if (firstImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.img_cover1));
        }
        ImageView secondImage = view.findViewById(R.id.img_cover2);
        if (secondImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.img_cover2));
        }
        TextView downloadText = view.findViewById(R.id.tv_download);
        if (downloadText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tv_download));
        }
        View lineView = view.findViewById(R.id.view_line);
        if (lineView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.view_line));
        }
        // The root view itself must be a ConstraintLayout, or this cast throws.
        return new DialogLayoutBinding((ConstraintLayout) view, button, firstImage, secondImage, downloadText, lineView);
    }
}
