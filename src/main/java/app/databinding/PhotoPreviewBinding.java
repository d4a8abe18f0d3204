/*
 * Binds the views of the photo preview dialog layout. inflate builds the tree and passes it to
 * bind. bind finds each required child by ID, throws on the first missing one, and returns a
 * binding whose getRoot is the top LinearLayout.
 */
package app.databinding;


import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import androidx.viewbinding.ViewBinding;

import com.briroria.welverex.R;

/**
 * View binding of layout dialog_photo_preview.
 */
public final class PhotoPreviewBinding implements ViewBinding {

    /**
     * The layout's top view; it is a different view from layoutRoot, which is a ConstraintLayout
     * found by ID inside it.
     */
    public final LinearLayout root;
    public final ImageView imageBackground;
    /**
     * A zoomable image view from the subsampling-scale-image-view library; the view with ID
     * imageOriginView must be of this type, or the assignment in bind fails with a
     * ClassCastException.
     */
    public final SubsamplingScaleImageView imageOriginView;
    public final ImageView imgBack;
    public final ConstraintLayout layoutRoot;
    /**
     * Bound to more_layout, and previewTitleName to preview_title_name; the other fields share the
     * name of their ID.
     */
    public final RelativeLayout moreLayout;
    public final TextView previewTitleName;
    public final TextView textTips;
    public final TextView txtRotate;

    /**
     * Stores the views without checks; use bind to get a binding with every field non-null.
     */
    public PhotoPreviewBinding(LinearLayout root, ImageView imageBackground, SubsamplingScaleImageView imageOriginView, ImageView imgBack, ConstraintLayout layoutRoot, RelativeLayout moreLayout, TextView previewTitleName, TextView textTips, TextView txtRotate) {
        this.root = root;
        this.imageBackground = imageBackground;
        this.imageOriginView = imageOriginView;
        this.imgBack = imgBack;
        this.layoutRoot = layoutRoot;
        this.moreLayout = moreLayout;
        this.previewTitleName = previewTitleName;
        this.textTips = textTips;
        this.txtRotate = txtRotate;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so no container is involved and nothing is attached.
     */
    public static PhotoPreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attach stays false in the inflate call so that the layout root, not the parent, comes back
     * for bind. The view is added afterwards only when attachToParent is true, which then needs a
     * non-null parent.
     */
    public static PhotoPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_photo_preview, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Checks run in field order, and the first missing ID throws a NullPointerException naming
     * that resource.
     */
    public static PhotoPreviewBinding bind(View view) {
        ImageView imageBackground = view.findViewById(R.id.imageBackground);
        if (imageBackground == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.imageBackground));
        }
        SubsamplingScaleImageView imageOriginView = view.findViewById(R.id.imageOriginView);
        if (imageOriginView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.imageOriginView));
        }
        ImageView imgBack = view.findViewById(R.id.imgBack);
        if (imgBack == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.imgBack));
        }
        ConstraintLayout layoutRoot = view.findViewById(R.id.layoutRoot);
        if (layoutRoot == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.layoutRoot));
        }
        RelativeLayout moreLayout = view.findViewById(R.id.more_layout);
        if (moreLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.more_layout));
        }
        TextView previewTitleName = view.findViewById(R.id.preview_title_name);
        if (previewTitleName == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.preview_title_name));
        }
        TextView textTips = view.findViewById(R.id.textTips);
        if (textTips == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.textTips));
        }
        TextView txtRotate = view.findViewById(R.id.txtRotate);
        if (txtRotate == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.txtRotate));
        }
        // The cast requires the given view to be the LinearLayout root itself; passing a child
        // view fails here even if every lookup succeeded.
        return new PhotoPreviewBinding((LinearLayout) view, imageBackground, imageOriginView, imgBack, layoutRoot, moreLayout, previewTitleName, textTips, txtRotate);
    }
}
