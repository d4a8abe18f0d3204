/*
 * Binds the skin list layout's root, its recycler, title and divider. inflate builds the layout,
 * and bind checks each child by ID, throwing at the first missing one so callers never see a
 * partial binding.
 */
package app.dialog.databinding;


import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.briroria.welverex.R;

/**
 * View binding of layout dialog_skin_list.
 */
public final class SkinListBinding implements ViewBinding {

    public final FrameLayout root;
    /**
     * rootLayout and root are the same FrameLayout; bind fills both from the passed view.
     */
    public final FrameLayout rootLayout;
    public final RecyclerView skinList;
    public final TextView titleText;
    public final View divider;

    public SkinListBinding(FrameLayout root, FrameLayout rootLayout, RecyclerView skinList, TextView titleText, View divider) {
        this.root = root;
        this.rootLayout = rootLayout;
        this.skinList = skinList;
        this.titleText = titleText;
        this.divider = divider;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static SkinListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SkinListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout's root for bind; attachToParent adds it
        // to parent afterwards and then needs a non-null parent.
        View view = inflater.inflate(R.layout.dialog_skin_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static SkinListBinding bind(View view) {
        // The cast needs no null check, but it throws ClassCastException if the layout's top
        // element is not a FrameLayout.
        FrameLayout rootLayout = (FrameLayout) view;
        RecyclerView skinList = view.findViewById(R.id.skin_list_dialog_view);
        if (skinList == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.skin_list_dialog_view));
        }
        // Found only inside this layout's tree, so text_view3 and line_view, which other layouts
        // also use, resolve to this dialog's views.
        TextView titleText = view.findViewById(R.id.text_view3);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.text_view3));
        }
        View divider = view.findViewById(R.id.line_view);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.line_view));
        }
        return new SkinListBinding((FrameLayout) view, rootLayout, skinList, titleText, divider);
    }
}
