/*
 * Binds the music-video list layout: the root, a checkbox, a loading overlay with spinner, the
 * recycler, three text views and a line, so the dialog reaches them through fields. inflate
 * creates the tree without attaching it, adds it to the parent on request, and then bind looks up
 * each child by ID. Any absent ID throws a NullPointerException naming it, so a returned binding
 * has no null field.
 */
package app.dialog.databinding;


import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.github.ybq.android.spinkit.SpinKitView;

import androidx.viewbinding.ViewBinding;

import com.briroria.welverex.R;

/**
 * View binding of layout dialog_music_video.
 */
public final class MusicVideoListBinding implements ViewBinding {

    /**
     * root and container refer to the same FrameLayout object, so a listener or property set
     * through either applies to both.
     */
    public final FrameLayout root;
    public final CheckBox checkBox;
    public final FrameLayout container;
    public final FrameLayout loadingLayout;
    public final RecyclerView recyclerView;
    public final SpinKitView spinKitView;
    public final TextView textView;
    public final TextView progressText;
    /**
     * progressText and thirdTextView come from progress_text and text_view3; the ID, not the field
     * name, decides which view a field holds.
     */
    public final TextView thirdTextView;
    public final View lineView;

    public MusicVideoListBinding(FrameLayout root, CheckBox checkBox, FrameLayout container, FrameLayout loadingLayout, RecyclerView recyclerView, SpinKitView spinKitView, TextView textView, TextView progressText, TextView thirdTextView, View lineView) {
        this.root = root;
        this.checkBox = checkBox;
        this.container = container;
        this.loadingLayout = loadingLayout;
        this.recyclerView = recyclerView;
        this.spinKitView = spinKitView;
        this.textView = textView;
        this.progressText = progressText;
        this.thirdTextView = thirdTextView;
        this.lineView = lineView;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static MusicVideoListBinding inflate(LayoutInflater inflater) {
        // Detached inflate: the root has no parent to resolve its layout attributes against, and
        // the caller must attach the view itself.
        return inflate(inflater, null, false);
    }

    public static MusicVideoListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is always false here so the inflater returns the layout root that bind needs;
        // when attachToParent is true, parent must be non-null for the addView below.
        View view = inflater.inflate(R.layout.dialog_music_video, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static MusicVideoListBinding bind(View view) {
        // Lookups go in a fixed order (check box, loading layout, recycler, spinner, the three
        // texts, line), and the first missing one ends the bind.
        CheckBox checkBox = view.findViewById(R.id.check_box);
        if (checkBox == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.check_box));
        }
        // The root itself is also the tap-outside container.
        FrameLayout container = (FrameLayout) view;
        FrameLayout loadingLayout = view.findViewById(R.id.frame_layout_2);
        if (loadingLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.frame_layout_2));
        }
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_2);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.recycler_view_2));
        }
        SpinKitView spinKitView = view.findViewById(R.id.spin_kit_view);
        if (spinKitView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.spin_kit_view));
        }
        TextView textView = view.findViewById(R.id.text_view_2);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.text_view_2));
        }
        TextView progressText = view.findViewById(R.id.progress_text);
        if (progressText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.progress_text));
        }
        // text_view3 also names a view in other layouts; the search covers only this tree, so
        // there is no clash.
        TextView thirdTextView = view.findViewById(R.id.text_view3);
        if (thirdTextView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.text_view3));
        }
        View lineView = view.findViewById(R.id.line_view);
        if (lineView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.line_view));
        }
        return new MusicVideoListBinding((FrameLayout) view, checkBox, container, loadingLayout, recyclerView, spinKitView, textView, progressText, thirdTextView, lineView);
    }
}
