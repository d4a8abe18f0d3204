/*
 * Binds fifteen views of the login layout: two panels, two inputs, icons, a loading overlay with
 * spinner, text buttons and a bottom view, so the login dialog can switch and fill them through
 * fields. inflate creates the tree and hands it to bind. bind resolves every child by ID in a
 * fixed order and stops with a NullPointerException at the first one absent. The constructor only
 * stores what bind found.
 */
package app.dialog.databinding;


import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.github.ybq.android.spinkit.SpinKitView;

import androidx.viewbinding.ViewBinding;

import com.briroria.welverex.R;

/**
 * View binding of layout login_dialog.
 */
public final class LoginDialogBinding implements ViewBinding {

    /**
     * The top element of login_dialog, returned by getRoot(); bind casts the passed view to it, so
     * a layout whose root is another type fails with ClassCastException.
     */
    public final FrameLayout root;
    /**
     * Field names and resource IDs differ: each field holds whatever view bind found under its ID,
     * for example layoutAgreement under first_layout and layoutPhone under second_layout.
     */
    public final ConstraintLayout layoutAgreement;
    public final ConstraintLayout layoutPhone;
    /**
     * etCode is bound to first_input and etPhone to second_input; when changing the layout keep
     * the IDs, since bind matches by ID only.
     */
    public final EditText etCode;
    public final EditText etPhone;
    public final ImageView ivAgree;
    public final ImageView ivBack;
    public final ImageView closeButton;
    /**
     * loadingView is the view found under frame_layout_2 and spinKitView the spinner found under
     * spin_kit_view.
     */
    public final FrameLayout loadingView;
    public final SpinKitView spinKitView;
    public final TextView agreementText;
    public final TextView codeButton;
    public final TextView loginButton;
    public final TextView switchButton;
    public final View bottomView;

    /**
     * Stores references only and does no checks, so direct callers must pass non-null views in the
     * order bind uses.
     */
    public LoginDialogBinding(FrameLayout root, ConstraintLayout layoutAgreement, ConstraintLayout layoutPhone, EditText etCode, EditText etPhone, ImageView ivAgree, ImageView ivBack, ImageView closeButton, FrameLayout loadingView, SpinKitView spinKitView, TextView agreementText, TextView codeButton, TextView loginButton, TextView switchButton, View bottomView) {
        this.root = root;
        this.layoutAgreement = layoutAgreement;
        this.layoutPhone = layoutPhone;
        this.etCode = etCode;
        this.etPhone = etPhone;
        this.ivAgree = ivAgree;
        this.ivBack = ivBack;
        this.closeButton = closeButton;
        this.loadingView = loadingView;
        this.spinKitView = spinKitView;
        this.agreementText = agreementText;
        this.codeButton = codeButton;
        this.loginButton = loginButton;
        this.switchButton = switchButton;
        this.bottomView = bottomView;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static LoginDialogBinding inflate(LayoutInflater inflater) {
        // A detached inflate: the caller must add the result to a parent, and the root's layout
        // attributes have no parent to resolve against.
        return inflate(inflater, null, false);
    }

    public static LoginDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied after inflation rather than handed to the inflater, since
        // inflating attached would return the parent instead of this layout's root. parent may be
        // null only when attachToParent is false.
        View view = inflater.inflate(R.layout.login_dialog, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static LoginDialogBinding bind(View view) {
        // Lookups run in field order, so when several IDs are missing the error names the first,
        // first_layout before second_layout and so on.
        ConstraintLayout layoutAgreement = view.findViewById(R.id.first_layout);
        if (layoutAgreement == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.first_layout));
        }
        ConstraintLayout layoutPhone = view.findViewById(R.id.second_layout);
        if (layoutPhone == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.second_layout));
        }
        EditText etCode = view.findViewById(R.id.first_input);
        if (etCode == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.first_input));
        }
        EditText etPhone = view.findViewById(R.id.second_input);
        if (etPhone == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.second_input));
        }
        ImageView ivAgree = view.findViewById(R.id.icon_view);
        if (ivAgree == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.icon_view));
        }
        ImageView ivBack = view.findViewById(R.id.back_view);
        if (ivBack == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.back_view));
        }
        ImageView closeButton = view.findViewById(R.id.close_view);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.close_view));
        }
        FrameLayout loadingView = view.findViewById(R.id.frame_layout_2);
        if (loadingView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.frame_layout_2));
        }
        SpinKitView spinKitView = view.findViewById(R.id.spin_kit_view);
        if (spinKitView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.spin_kit_view));
        }
        TextView agreementText = view.findViewById(R.id.first_text);
        if (agreementText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.first_text));
        }
        TextView codeButton = view.findViewById(R.id.second_text_2);
        if (codeButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.second_text_2));
        }
        TextView loginButton = view.findViewById(R.id.third_text);
        if (loginButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.third_text));
        }
        // text_view3 is also used by other layouts; findViewById searches only this view and its
        // children, so the shared name does not mix them up.
        TextView switchButton = view.findViewById(R.id.text_view3);
        if (switchButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.text_view3));
        }
        View bottomView = view.findViewById(R.id.bottom_view);
        if (bottomView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.bottom_view));
        }
        return new LoginDialogBinding((FrameLayout) view, layoutAgreement, layoutPhone, etCode, etPhone, ivAgree, ivBack, closeButton, loadingView, spinKitView, agreementText, codeButton, loginButton, switchButton, bottomView);
    }
}
