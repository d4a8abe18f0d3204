/*
 * Gives the purchase screen typed access to its account controls (user id, VIP state, login,
 * logout, auth code), the purchase options, restore and free-VIP actions, the agreement check and
 * text, and a progress bar. inflate loads activity_in_purchasing, optionally attaches it, and
 * calls bind. The constructor then resolves all fifteen child ids.
 */
package com.briroria.welverex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.briroria.welverex.R;

/**
 * Views of activity_in_purchasing.
 */
public final class ActivityInPurchasingBinding implements ViewBinding {

  public final FrameLayout rootView;
  public final TextView backView;
  public final TextView userIdView;
  public final TextView vipStateText;
  public final TextView loginView;
  public final TextView logoutView;
  public final TextView authCodeView;
  public final LinearLayout contentLayout;
  public final LinearLayout purchaseLayout;
  public final TextView foreverView;
  public final TextView monthView;
  public final TextView restoreView;
  public final TextView freeVipView;
  public final ImageView agreementCheckView;
  public final TextView agreementText;
  public final ProgressBar loadingView;

  private ActivityInPurchasingBinding(View root) {
    // This root is a FrameLayout; the cast and getRoot's return type match it, and a layout with a
    // different root throws ClassCastException.
    this.rootView = (FrameLayout) root;
    this.backView = root.findViewById(R.id.back_view);
    this.userIdView = root.findViewById(R.id.user_id_view);
    this.vipStateText = root.findViewById(R.id.vip_state_text);
    this.loginView = root.findViewById(R.id.login_view);
    this.logoutView = root.findViewById(R.id.logout_view);
    this.authCodeView = root.findViewById(R.id.auth_code_view);
    this.contentLayout = root.findViewById(R.id.content_layout);
    this.purchaseLayout = root.findViewById(R.id.purchase_layout);
    this.foreverView = root.findViewById(R.id.forever_view);
    this.monthView = root.findViewById(R.id.month_view);
    this.restoreView = root.findViewById(R.id.restore_view);
    this.freeVipView = root.findViewById(R.id.free_vip_view);
    // agreementCheckView is an ImageView, not a CheckBox, so it carries no checked state of its
    // own.
    this.agreementCheckView = root.findViewById(R.id.agreement_check_view);
    this.agreementText = root.findViewById(R.id.agreement_text);
    // loadingView is a ProgressBar here, while the tips screen's loadingView is a plain View.
    this.loadingView = root.findViewById(R.id.loading_view);
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityInPurchasingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Returns a fresh binding on every call; no instance is cached.
   */
  public static ActivityInPurchasingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_in_purchasing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityInPurchasingBinding bind(View root) {
    return new ActivityInPurchasingBinding(root);
  }
}
