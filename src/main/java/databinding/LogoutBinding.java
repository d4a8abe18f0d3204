/*
 * Typed references to the views of dialog_logout: a close image and three text views. inflate
 * builds the layout and passes its root to bind. bind resolves each view by id and throws a
 * NullPointerException naming the first one that is absent.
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
 * View binding of layout dialog_logout.
 */
public final class LogoutBinding implements ViewBinding {

    public final FrameLayout root;
    public final ImageView closeView;
    /**
     * Bound to id text_view_3.
     */
    public final TextView cancelButton;
    /**
     * Bound to id text_view2_2.
     */
    public final TextView loginButton;
    /**
     * Bound to id text_view3.
     */
    public final TextView titleText;

    public LogoutBinding(FrameLayout root, ImageView closeView, TextView cancelButton, TextView loginButton, TextView titleText) {
        this.root = root;
        this.closeView = closeView;
        this.cancelButton = cancelButton;
        this.loginButton = loginButton;
        this.titleText = titleText;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static LogoutBinding inflate(LayoutInflater inflater) {
        // Inflates with a null parent, so nothing is attached.
        return inflate(inflater, null, false);
    }

    public static LogoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; addView attaches it only when asked, and needs a non-null parent
        // then.
        View view = inflater.inflate(R.layout.dialog_logout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static LogoutBinding bind(View view) {
        // Checked in order: close, cancel, login, title.
        ImageView closeView = view.findViewById(R.id.close_view);
        if (closeView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.close_view));
        }
        TextView cancelButton = view.findViewById(R.id.text_view_3);
        if (cancelButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.text_view_3));
        }
        TextView loginButton = view.findViewById(R.id.text_view2_2);
        if (loginButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.text_view2_2));
        }
        TextView titleText = view.findViewById(R.id.text_view3);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.text_view3));
        }
        // The root must be a FrameLayout, or this cast throws.
        return new LogoutBinding((FrameLayout) view, closeView, cancelButton, loginButton, titleText);
    }
}
