/*
 * Holds typed references to the add-alarm screen's views so callers reach them through fields
 * instead of repeated lookups. Each inflate overload loads R.layout.activity_add_alarm and passes
 * the root to bind. bind runs the private constructor, which resolves every child id once. Callers
 * that already have an inflated view can call bind directly.
 */
package com.briroria.welverex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.briroria.welverex.R;

/**
 * Views of activity_add_alarm.
 */
public final class ActivityAddAlarmBinding implements ViewBinding {

  public final LinearLayout rootView;
  public final TextView backView;
  public final TextView saveView;
  public final TimePicker timePicker;
  public final LinearLayout repeatLayout;
  public final TextView repeatText;
  public final LinearLayout tagLayout;
  public final TextView tagText;
  public final LinearLayout ringLayout;
  public final TextView ringText;
  public final CheckBox remindLaterCheck;

  private ActivityAddAlarmBinding(View root) {
    // The cast requires the layout's root to be a LinearLayout; any other root type throws
    // ClassCastException here.
    this.rootView = (LinearLayout) root;
    // findViewById returns null for an id missing from this layout, so a final field can still be
    // null.
    this.backView = root.findViewById(R.id.back_view);
    this.saveView = root.findViewById(R.id.save_view);
    this.timePicker = root.findViewById(R.id.time_picker);
    this.repeatLayout = root.findViewById(R.id.repeat_layout);
    this.repeatText = root.findViewById(R.id.repeat_text);
    this.tagLayout = root.findViewById(R.id.tag_layout);
    this.tagText = root.findViewById(R.id.tag_text);
    this.ringLayout = root.findViewById(R.id.ring_layout);
    this.ringText = root.findViewById(R.id.ring_text);
    this.remindLaterCheck = root.findViewById(R.id.remind_later_check);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityAddAlarmBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attach set to false, so layout parameters come from the
   * parent while attaching stays explicit. Passing attachToParent true with a null parent throws
   * NullPointerException at addView.
   */
  public static ActivityAddAlarmBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAddAlarmBinding bind(View root) {
    return new ActivityAddAlarmBinding(root);
  }
}
