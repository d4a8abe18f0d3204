/*
 * Holds the views of a home-page custom skin dialog as supplied by the caller: a FrameLayout root,
 * a custom area, preview and thumbnail images, skin and custom lists, a title and a confirm text.
 * getRoot returns the root, and there are no inflate or bind helpers.
 */
package com.briroria.welverex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DialogHomePageSelectCustomSkinBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout customLayout;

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

  @NonNull
  public final TextView confirmText;

  /**
   * The twelve arguments are positional and several share a type, such as the TextViews at
   * positions 2, 4, 9, 10 and 11. Swapping two of them therefore compiles but binds the wrong
   * view.
   */
  public DialogHomePageSelectCustomSkinBinding(@NonNull FrameLayout rootLayout,
      @NonNull TextView skinText, @NonNull FrameLayout customLayout, @NonNull TextView customText,
      @NonNull ImageView previewImage, @NonNull ImageView thumbnailImage,
      @NonNull RecyclerView skinList, @NonNull RecyclerView customList,
      @NonNull TextView titleText, @NonNull TextView confirmText, @NonNull TextView textView,
      @NonNull View view) {
    this.rootLayout = rootLayout;
    this.customLayout = customLayout;
    this.previewImage = previewImage;
    this.thumbnailImage = thumbnailImage;
    this.skinList = skinList;
    this.customList = customList;
    this.titleText = titleText;
    this.confirmText = confirmText;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }

}
