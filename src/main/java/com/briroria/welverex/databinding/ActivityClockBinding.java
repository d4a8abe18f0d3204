/*
 * Holds the views of the main clock layout activity_clock. inflate creates the layout and bind
 * wraps an existing view. The private constructor looks up every field by id once, so screens
 * reach these views through fields instead of their own findViewById calls.
 */
package com.briroria.welverex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.briroria.welverex.R;
import com.briroria.welverex.view.custom.PlayMusicVideoView;

/**
 * Views of activity_clock, the main clock screen.
 */
public final class ActivityClockBinding implements ViewBinding {

  public final ConstraintLayout rootView;
  public final ConstraintLayout clockContainer;
  public final PlayMusicVideoView musicVideoView;
  public final LinearLayout toggleView;
  public final ImageView powerView;
  public final LinearLayout floatingMenuLayout;
  public final FrameLayout weatherContainer;
  public final TextView quoteText;
  public final TextView nextAlarmText;
  public final TextView settingView;
  public final TextView alarmView;
  public final TextView skinView;
  public final TextView timekeepingView;
  public final TextView whiteNoiseView;
  public final TextView vipView;
  public final TextView floatingView;

  /**
   * The ids are not checked: an id absent from the layout leaves its field null, and a root that
   * is not a ConstraintLayout throws ClassCastException here.
   */
  private ActivityClockBinding(View root) {
    this.rootView = (ConstraintLayout) root;
    this.clockContainer = root.findViewById(R.id.clock_container);
    this.musicVideoView = root.findViewById(R.id.music_video_view);
    this.toggleView = root.findViewById(R.id.toggle_view);
    this.powerView = root.findViewById(R.id.power_view);
    this.floatingMenuLayout = root.findViewById(R.id.floating_menu_layout);
    this.weatherContainer = root.findViewById(R.id.weather_container);
    this.quoteText = root.findViewById(R.id.quote_text);
    this.nextAlarmText = root.findViewById(R.id.next_alarm_text);
    this.settingView = root.findViewById(R.id.setting_view);
    this.alarmView = root.findViewById(R.id.alarm_view);
    this.skinView = root.findViewById(R.id.skin_view);
    this.timekeepingView = root.findViewById(R.id.timekeeping_view);
    this.whiteNoiseView = root.findViewById(R.id.white_noise_view);
    this.vipView = root.findViewById(R.id.vip_view);
    this.floatingView = root.findViewById(R.id.floating_view);
  }

  /**
   * The outer ConstraintLayout of the inflated layout, as stored by the constructor.
   */
  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityClockBinding inflate(LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from one and stays unattached.
    return inflate(inflater, null, false);
  }

  public static ActivityClockBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so the parent only supplies layout params; the attach step is
    // done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_clock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityClockBinding bind(View root) {
    // Does no inflation; root must already be the inflated activity_clock view.
    return new ActivityClockBinding(root);
  }
}
