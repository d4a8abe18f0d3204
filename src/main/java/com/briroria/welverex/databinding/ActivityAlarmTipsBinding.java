/*
 * Resolves the tips screen's back and contact controls, its WebView and a loading view from
 * activity_alarm_tips. Both inflate overloads funnel into bind, which performs all lookups once.
 */
package com.briroria.welverex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.briroria.welverex.R;

/**
 * Views of activity_alarm_tips.
 */
public final class ActivityAlarmTipsBinding implements ViewBinding {

  public final LinearLayout rootView;
  public final TextView backView;
  public final TextView contactView;
  public final WebView webView;
  public final View loadingView;

  private ActivityAlarmTipsBinding(View root) {
    this.rootView = (LinearLayout) root;
    this.backView = root.findViewById(R.id.back_view);
    this.contactView = root.findViewById(R.id.contact_view);
    // Field names differ from the layout ids here: webView comes from tips_web_view and
    // loadingView from b_loading.
    this.webView = root.findViewById(R.id.tips_web_view);
    // loadingView is typed as a plain View, so only View methods such as visibility changes are
    // available without a cast.
    this.loadingView = root.findViewById(R.id.b_loading);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityAlarmTipsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAlarmTipsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_alarm_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAlarmTipsBinding bind(View root) {
    return new ActivityAlarmTipsBinding(root);
  }
}
