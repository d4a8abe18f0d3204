/*
 * Holds a skin screen's views supplied by the caller: the root, a nested toolbar binding, a title,
 * and a ViewPager paired with a TabLayout. The constructor stores each argument in the matching
 * field.
 */
package com.briroria.welverex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class ActivitySkinBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The toolbar is kept as its own binding object, so its views are reached through this field
   * rather than directly on this class.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TabLayout tabLayout;

  public ActivitySkinBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull IncludeToolbarBinding toolbar, @NonNull TextView titleText,
      @NonNull ViewPager viewPager, @NonNull TabLayout tabLayout) {
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }

}
