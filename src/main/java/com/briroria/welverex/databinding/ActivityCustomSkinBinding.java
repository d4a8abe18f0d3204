/*
 * Wraps views of a custom-skin screen that the caller has already created and located; there are
 * no inflate or bind methods. The constructor stores the root, two images, two RecyclerViews and a
 * title text in fields, and getRoot returns the ConstraintLayout root.
 */
package com.briroria.welverex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityCustomSkinBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final RecyclerView skinList;

  @NonNull
  public final RecyclerView customList;

  @NonNull
  public final TextView titleText;

  public ActivityCustomSkinBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull IncludeToolbarBinding toolbar, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView previewImage, @NonNull ImageView thumbnailImage,
      @NonNull RecyclerView skinList, @NonNull RecyclerView customList,
      @NonNull TextView titleText, @NonNull TextView textView, @NonNull TextView secondTextView) {
    this.rootLayout = rootLayout;
    this.previewImage = previewImage;
    this.thumbnailImage = thumbnailImage;
    this.skinList = skinList;
    this.customList = customList;
    this.titleText = titleText;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }

}
