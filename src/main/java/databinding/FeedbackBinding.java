/*
 * Typed references to the views of dialog_feedback. inflate builds the layout and passes its root
 * to bind. bind first finds the included toolbar and binds it through ToolbarBinding, then
 * resolves the three constraint layouts, the input, the loading frame, the list, the spinner and
 * three text views. The first id it cannot find stops it with a NullPointerException that names
 * the resource. Several fields carry names that differ from their ids; the notes below give each
 * id.
 */
package databinding;


import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.github.ybq.android.spinkit.SpinKitView;

import androidx.viewbinding.ViewBinding;

import layout.ToolbarBinding;

import com.briroria.welverex.R;

/**
 * View binding of layout dialog_feedback.
 */
public final class FeedbackBinding implements ViewBinding {

    /**
     * Root of the inflated layout, returned by getRoot.
     */
    public final ConstraintLayout root;
    /**
     * Nested binding of the included toolbar, built from the view with id toolbar_view.
     */
    public final ToolbarBinding toolbarView;
    public final ConstraintLayout constraintLayout;
    public final ConstraintLayout constraintLayout2;
    public final ConstraintLayout constraintLayout3;
    /**
     * Bound to id edit_text.
     */
    public final EditText contentInput;
    /**
     * Bound to id frame_layout_2.
     */
    public final FrameLayout loadingView;
    public final RecyclerView recyclerView;
    public final SpinKitView spinKitView;
    /**
     * Bound to id text_view.
     */
    public final TextView addPhotoButton;
    /**
     * Bound to id text_view2.
     */
    public final TextView uploadCountText;
    /**
     * Bound to id text_view3.
     */
    public final TextView titleText;

    public FeedbackBinding(ConstraintLayout root, ToolbarBinding toolbarView, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, EditText contentInput, FrameLayout loadingView, RecyclerView recyclerView, SpinKitView spinKitView, TextView addPhotoButton, TextView uploadCountText, TextView titleText) {
        this.root = root;
        this.toolbarView = toolbarView;
        this.constraintLayout = constraintLayout;
        this.constraintLayout2 = constraintLayout2;
        this.constraintLayout3 = constraintLayout3;
        this.contentInput = contentInput;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.spinKitView = spinKitView;
        this.addPhotoButton = addPhotoButton;
        this.uploadCountText = uploadCountText;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static FeedbackBinding inflate(LayoutInflater inflater) {
        // Inflates with a null parent; the root stays detached.
        return inflate(inflater, null, false);
    }

    public static FeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only supplies layout params; attachToParent true then
        // adds it, which needs a non-null parent.
        View view = inflater.inflate(R.layout.dialog_feedback, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FeedbackBinding bind(View view) {
        // Only the toolbar's root is checked here; any failure inside ToolbarBinding.bind comes
        // from that binding, after this check passes.
        View toolbarRoot = view.findViewById(R.id.toolbar_view);
        if (toolbarRoot == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.toolbar_view));
        }
        ToolbarBinding toolbarView = ToolbarBinding.bind(toolbarRoot);
        // The remaining ids are checked in this order, so a missing one is reported only if all
        // earlier ones were found.
        ConstraintLayout constraintLayout = view.findViewById(R.id.constraint_layout);
        if (constraintLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.constraint_layout));
        }
        ConstraintLayout constraintLayout2 = view.findViewById(R.id.constraint_layout2);
        if (constraintLayout2 == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.constraint_layout2));
        }
        ConstraintLayout constraintLayout3 = view.findViewById(R.id.constraint_layout3);
        if (constraintLayout3 == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.constraint_layout3));
        }
        EditText contentInput = view.findViewById(R.id.edit_text);
        if (contentInput == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.edit_text));
        }
        FrameLayout loadingView = view.findViewById(R.id.frame_layout_2);
        if (loadingView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.frame_layout_2));
        }
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.recycler_view));
        }
        SpinKitView spinKitView = view.findViewById(R.id.spin_kit_view);
        if (spinKitView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.spin_kit_view));
        }
        TextView addPhotoButton = view.findViewById(R.id.text_view);
        if (addPhotoButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.text_view));
        }
        TextView uploadCountText = view.findViewById(R.id.text_view2);
        if (uploadCountText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.text_view2));
        }
        TextView titleText = view.findViewById(R.id.text_view3);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.text_view3));
        }
        // The root view must be a ConstraintLayout for this cast to succeed.
        return new FeedbackBinding((ConstraintLayout) view, toolbarView, constraintLayout, constraintLayout2, constraintLayout3, contentInput, loadingView, recyclerView, spinKitView, addPhotoButton, uploadCountText, titleText);
    }
}
