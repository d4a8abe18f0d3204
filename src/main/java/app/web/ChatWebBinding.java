/*
 * Binds the views of layout dialog_chat_web. inflate turns the layout into a view, and bind looks
 * up the close button, title bar and web view by id. The binding keeps them with the root. A
 * missing required view fails at bind time with a NullPointerException that names the id.
 */
package app.web;


import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.briroria.welverex.view.custom.BaseWebView;

import androidx.viewbinding.ViewBinding;

import com.briroria.welverex.R;

/**
 * View binding of layout dialog_chat_web.
 */
public final class ChatWebBinding implements ViewBinding {

    public final ConstraintLayout root;
    /**
     * The same view as root, typed as the layout's outer ConstraintLayout.
     */
    public final ConstraintLayout container;
    public final ImageView closeButton;
    public final FrameLayout titleLayout;
    public final BaseWebView webView;

    public ChatWebBinding(ConstraintLayout root, ConstraintLayout container, ImageView closeButton, FrameLayout titleLayout, BaseWebView webView) {
        this.root = root;
        this.container = container;
        this.closeButton = closeButton;
        this.titleLayout = titleLayout;
        this.webView = webView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ChatWebBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChatWebBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the parent only supplies layout params; when
        // attachToParent is true, parent must be non-null because the view is added by hand.
        View view = inflater.inflate(R.layout.dialog_chat_web, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ChatWebBinding bind(View view) {
        // The layout's outermost view must be a ConstraintLayout, or this cast throws
        // ClassCastException.
        ConstraintLayout container = (ConstraintLayout) view;
        // The close button is looked up by id back_view.
        ImageView closeButton = view.findViewById(R.id.back_view);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.back_view));
        }
        FrameLayout titleLayout = view.findViewById(R.id.title_layout);
        if (titleLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.title_layout));
        }
        BaseWebView webView = view.findViewById(R.id.chat_web_view);
        if (webView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.chat_web_view));
        }
        return new ChatWebBinding((ConstraintLayout) view, container, closeButton, titleLayout, webView);
    }
}
