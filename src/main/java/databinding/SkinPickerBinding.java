/*
 * Typed references to the views of dialog_skin_picker: buttons, two lists, labels and a divider.
 * inflate builds the layout and passes its root to bind. bind resolves each view by id in turn,
 * throwing a NullPointerException that names the first missing resource, and builds the binding.
 * Most ids are numbered variants of skin_picker_dialog_view, so the notes below map fields to ids.
 */
package databinding;


import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.briroria.welverex.R;

/**
 * View binding of layout dialog_skin_picker.
 */
public final class SkinPickerBinding implements ViewBinding {

    public final FrameLayout root;
    /**
     * A TextView bound to id skin_picker_dialog_view.
     */
    public final TextView closeButton;
    /**
     * The same object as root, taken from the inflated view rather than looked up.
     */
    public final FrameLayout rootLayout;
    /**
     * Bound to id skin_picker_dialog_view_2.
     */
    public final TextView labelText;
    /**
     * ImageView bound to id skin_picker_dialog_view_3.
     */
    public final ImageView albumButton;
    /**
     * ImageView bound to id skin_picker_dialog_view_4.
     */
    public final ImageView resetButton;
    /**
     * RecyclerView bound to id skin_picker_dialog_view_5.
     */
    public final RecyclerView backgroundList;
    /**
     * RecyclerView bound to id skin_picker_dialog_view_6.
     */
    public final RecyclerView fontColorList;
    /**
     * Bound to id third_text_view.
     */
    public final TextView moreButton;
    /**
     * Bound to id skin_picker_dialog_view_7.
     */
    public final TextView confirmButton;
    /**
     * Bound to id text_view3.
     */
    public final TextView titleText;
    /**
     * Plain View bound to id line_view.
     */
    public final View divider;

    public SkinPickerBinding(FrameLayout root, TextView closeButton, FrameLayout rootLayout, TextView labelText, ImageView albumButton, ImageView resetButton, RecyclerView backgroundList, RecyclerView fontColorList, TextView moreButton, TextView confirmButton, TextView titleText, View divider) {
        this.root = root;
        this.closeButton = closeButton;
        this.rootLayout = rootLayout;
        this.labelText = labelText;
        this.albumButton = albumButton;
        this.resetButton = resetButton;
        this.backgroundList = backgroundList;
        this.fontColorList = fontColorList;
        this.moreButton = moreButton;
        this.confirmButton = confirmButton;
        this.titleText = titleText;
        this.divider = divider;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static SkinPickerBinding inflate(LayoutInflater inflater) {
        // Inflates with a null parent, so the root stays detached.
        return inflate(inflater, null, false);
    }

    public static SkinPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent supplies only layout params; attachToParent true adds
        // it and needs a non-null parent.
        View view = inflater.inflate(R.layout.dialog_skin_picker, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static SkinPickerBinding bind(View view) {
        TextView closeButton = view.findViewById(R.id.skin_picker_dialog_view);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.skin_picker_dialog_view));
        }
        // Cast, not looked up, so it adds no missing-view check; a root that is not a FrameLayout
        // throws here, before any later id is checked.
        FrameLayout rootLayout = (FrameLayout) view;
        TextView labelText = view.findViewById(R.id.skin_picker_dialog_view_2);
        if (labelText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.skin_picker_dialog_view_2));
        }
        ImageView albumButton = view.findViewById(R.id.skin_picker_dialog_view_3);
        if (albumButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.skin_picker_dialog_view_3));
        }
        ImageView resetButton = view.findViewById(R.id.skin_picker_dialog_view_4);
        if (resetButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.skin_picker_dialog_view_4));
        }
        RecyclerView backgroundList = view.findViewById(R.id.skin_picker_dialog_view_5);
        if (backgroundList == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.skin_picker_dialog_view_5));
        }
        RecyclerView fontColorList = view.findViewById(R.id.skin_picker_dialog_view_6);
        if (fontColorList == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.skin_picker_dialog_view_6));
        }
        // The order of checks decides which missing id is reported: third_text_view is tested only
        // after skin_picker_dialog_view_6 was found.
        TextView moreButton = view.findViewById(R.id.third_text_view);
        if (moreButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.third_text_view));
        }
        TextView confirmButton = view.findViewById(R.id.skin_picker_dialog_view_7);
        if (confirmButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.skin_picker_dialog_view_7));
        }
        TextView titleText = view.findViewById(R.id.text_view3);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.text_view3));
        }
        View divider = view.findViewById(R.id.line_view);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.line_view));
        }
        // The root is passed twice, as root and as rootLayout.
        return new SkinPickerBinding((FrameLayout) view, closeButton, rootLayout, labelText, albumButton, resetButton, backgroundList, fontColorList, moreButton, confirmButton, titleText, divider);
    }
}
