/*
 * Binds the four child views of the alarm notification screen to fields. inflate loads
 * activity_alarm_notify and hands its root to bind; bind alone suits a view inflated elsewhere.
 */
package com.briroria.welverex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.briroria.welverex.R;

/**
 * Views of activity_alarm_notify.
 */
public final class ActivityAlarmNotifyBinding implements ViewBinding {

  public final LinearLayout rootView;
  public final TextView timeText;
  public final TextView tagText;
  public final TextView laterView;
  public final TextView closeView;

  private ActivityAlarmNotifyBinding(View root) {
    // Requires a LinearLayout root; another root type fails this cast when the binding is built.
    this.rootView = (LinearLayout) root;
    this.timeText = root.findViewById(R.id.time_text);
    this.tagText = root.findViewById(R.id.tag_text);
    this.laterView = root.findViewById(R.id.later_view);
    this.closeView = root.findViewById(R.id.close_view);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityAlarmNotifyBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the returned root gets no layout parameters from a container and
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  public static ActivityAlarmNotifyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_alarm_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAlarmNotifyBinding bind(View root) {
    return new ActivityAlarmNotifyBinding(root);
  }
}
