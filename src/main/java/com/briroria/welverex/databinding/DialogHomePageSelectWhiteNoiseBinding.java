/*
 * Holds a white noise picker dialog's views passed in by the caller: a FrameLayout root, a check
 * box, two more FrameLayouts, the noise RecyclerView and a title text. getRoot returns the root.
 */
package com.briroria.welverex.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.ybq.android.spinkit.SpinKitView;

public final class DialogHomePageSelectWhiteNoiseBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FrameLayout noiseLayout;

  @NonNull
  public final RecyclerView noiseList;

  @NonNull
  public final TextView titleText;

  /**
   * The FrameLayouts arrive as the first, third and fourth arguments, and titleText as the eighth,
   * between two other TextViews. Argument position alone decides which view each field holds.
   */
  public DialogHomePageSelectWhiteNoiseBinding(@NonNull FrameLayout rootLayout,
      @NonNull CheckBox checkBox, @NonNull FrameLayout frameLayout,
      @NonNull FrameLayout noiseLayout, @NonNull RecyclerView noiseList,
      @NonNull SpinKitView spinKitView, @NonNull TextView textView,
      @NonNull TextView titleText, @NonNull TextView otherTextView, @NonNull View view) {
    this.rootLayout = rootLayout;
    this.checkBox = checkBox;
    this.frameLayout = frameLayout;
    this.noiseLayout = noiseLayout;
    this.noiseList = noiseList;
    this.titleText = titleText;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }

}
