/*
 * Binds the alarm list screen: back, edit, tips and add controls plus the RecyclerView of alarms.
 * inflate loads activity_my_alarm and bind resolves the ids once, so callers reuse the fields
 * instead of calling findViewById.
 */
package com.briroria.welverex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.briroria.welverex.R;

/**
 * Views of activity_my_alarm.
 */
public final class ActivityMyAlarmBinding implements ViewBinding {

  public final LinearLayout rootView;
  public final TextView backView;
  public final TextView editView;
  public final TextView tipsView;
  public final TextView addView;
  public final RecyclerView recyclerView;

  private ActivityMyAlarmBinding(View root) {
    this.rootView = (LinearLayout) root;
    this.backView = root.findViewById(R.id.back_view);
    this.editView = root.findViewById(R.id.edit_view);
    this.tipsView = root.findViewById(R.id.tips_view);
    // The field named addView is a TextView. It does not clash with ViewGroup.addView, since this
    // class is not a ViewGroup.
    this.addView = root.findViewById(R.id.add_view);
    // Read from alarm_recycler; it is null if the layout lacks that id.
    this.recyclerView = root.findViewById(R.id.alarm_recycler);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityMyAlarmBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMyAlarmBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false defers attachment, so the following addView runs only when the caller asks for
    // it.
    View root = inflater.inflate(R.layout.activity_my_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMyAlarmBinding bind(View root) {
    return new ActivityMyAlarmBinding(root);
  }
}
