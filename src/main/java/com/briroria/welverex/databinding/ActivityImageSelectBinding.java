package com.briroria.welverex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the image select screen. Every constructor argument is kept, so each view passed in
 * is reachable from a field.
 */
public final class ActivityImageSelectBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final RecyclerView folderList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView emptyText;

  /**
   * Fields are final and assigned once. getRoot always returns the rootLayout given here, not
   * contentLayout.
   */
  public ActivityImageSelectBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout frameLayout,
      @NonNull ImageView imageView, @NonNull RecyclerView imageList,
      @NonNull RecyclerView folderList, @NonNull TextView titleText, @NonNull TextView emptyText) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.imageList = imageList;
    this.folderList = folderList;
    this.titleText = titleText;
    this.emptyText = emptyText;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }

}
