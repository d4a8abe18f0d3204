/*
 * Holds typed references to the five views of the personal-text input layout. inflate builds the
 * layout, and bind looks each required child up by ID, failing at once if one is absent. Fragments
 * such as AccountInputFragment then reach the views through fields instead of repeated lookups.
 */
package app.dialog.databinding;


import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.briroria.welverex.R;

/**
 * View binding of layout dialog_individuation.
 */
public final class AccountInputBinding implements ViewBinding {

    /**
     * Same object as getRoot(); its type means the layout's top element must be a FrameLayout.
     */
    public final FrameLayout root;
    public final EditText inputField;
    public final ImageView closeButton;
    public final TextView submitButton;
    public final TextView titleText;

    public AccountInputBinding(FrameLayout root, EditText inputField, ImageView closeButton, TextView submitButton, TextView titleText) {
        this.root = root;
        this.inputField = inputField;
        this.closeButton = closeButton;
        this.submitButton = submitButton;
        this.titleText = titleText;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static AccountInputBinding inflate(LayoutInflater inflater) {
        // Without a parent, the root's layout attributes are not turned into layout params, so the
        // caller supplies sizing when adding it.
        return inflate(inflater, null, false);
    }

    public static AccountInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false, so the inflater returns the layout's own root rather
        // than the parent, which bind needs. When attachToParent is true the view is added by
        // hand, and parent must then be non-null.
        View view = inflater.inflate(R.layout.dialog_individuation, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static AccountInputBinding bind(View view) {
        EditText inputField = view.findViewById(R.id.et_individuation);
        // A missing ID throws here, naming the resource, before any binding is created, so a
        // binding never holds a null field.
        if (inputField == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.et_individuation));
        }
        ImageView closeButton = view.findViewById(R.id.iv_individuation_close);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.iv_individuation_close));
        }
        TextView submitButton = view.findViewById(R.id.tv_individuation_submit);
        if (submitButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tv_individuation_submit));
        }
        TextView titleText = view.findViewById(R.id.tv_individuation_title);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tv_individuation_title));
        }
        return new AccountInputBinding((FrameLayout) view, inputField, closeButton, submitButton, titleText);
    }
}
