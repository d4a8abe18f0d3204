/*
 * Binds layout_toolbar, whose root must be a FrameLayout holding a view with id toolbar: the
 * inflate methods build the view tree and bind looks up the toolbar and wraps both in one object.
 */
package layout;


import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.FrameLayout;
import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBinding;

import com.briroria.welverex.R;

/**
 * View binding of layout layout_toolbar.
 */
public final class ToolbarBinding implements ViewBinding {

    public final FrameLayout root;
    public final Toolbar toolbar;

    public ToolbarBinding(FrameLayout root, Toolbar toolbar) {
        this.root = root;
        this.toolbar = toolbar;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * With a null parent, layout params that a parent would supply are not applied to the root.
     */
    public static ToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding the view afterwards still lets the parent supply
        // layout params.
        View view = inflater.inflate(R.layout.layout_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ToolbarBinding bind(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        if (toolbar == null) {
            // The message names the missing resource, and the cast below throws if the root is not
            // a FrameLayout.
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.toolbar));
        }
        return new ToolbarBinding((FrameLayout) view, toolbar);
    }
}
