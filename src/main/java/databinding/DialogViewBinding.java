/*
 * Typed references to the views of ppdd_layout_base: a close image, title and content texts, and
 * primary and secondary text views. inflate builds the layout and passes its root to bind. bind
 * resolves each view by id and throws a NullPointerException naming the first one it cannot find.
 */
package databinding;


import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.briroria.welverex.R;

/**
 * View binding of layout ppdd_layout_base.
 */
public final class DialogViewBinding implements ViewBinding {

    /**
     * Root of the inflated layout, returned by getRoot.
     */
    public final FrameLayout rootView;
    /**
     * An ImageView, bound to id closeTv.
     */
    public final ImageView closeTv;
    public final TextView tvTitle;
    public final TextView tvContent;
    public final TextView tvPrimary;
    public final TextView tvSecondary;

    public DialogViewBinding(FrameLayout rootView, ImageView closeTv, TextView tvTitle, TextView tvContent, TextView tvPrimary, TextView tvSecondary) {
        this.rootView = rootView;
        this.closeTv = closeTv;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.tvPrimary = tvPrimary;
        this.tvSecondary = tvSecondary;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static DialogViewBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so no parent layout params apply and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static DialogViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached; addView runs only for attachToParent true and then needs a
        // non-null parent.
        View view = inflater.inflate(R.layout.ppdd_layout_base, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static DialogViewBinding bind(View view) {
        // Lookups run close, title, content, primary, secondary; a layout lacking tvTitle fails
        // with that name even if later ids are also missing.
        ImageView closeTv = view.findViewById(R.id.closeTv);
        if (closeTv == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.closeTv));
        }
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tvTitle));
        }
        TextView tvContent = view.findViewById(R.id.tvContent);
        if (tvContent == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tvContent));
        }
        TextView tvPrimary = view.findViewById(R.id.tvPrimary);
        if (tvPrimary == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tvPrimary));
        }
        TextView tvSecondary = view.findViewById(R.id.tvSecondary);
        if (tvSecondary == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tvSecondary));
        }
        // The root must be a FrameLayout, otherwise this cast throws.
        return new DialogViewBinding((FrameLayout) view, closeTv, tvTitle, tvContent, tvPrimary, tvSecondary);
    }
}
