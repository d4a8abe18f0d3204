/*
 * Wraps a VIP reminder dialog's views located by the caller: a FrameLayout root, an image, a title
 * and a message text. getRoot returns the root.
 */
package com.briroria.welverex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogBuyVipRemindBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  /**
   * titleText and messageText come from the fourth and fifth arguments, so callers must pass the
   * views in exactly this order.
   */
  public DialogBuyVipRemindBinding(@NonNull FrameLayout rootLayout, @NonNull ImageView imageView,
      @NonNull TextView textView, @NonNull TextView titleText, @NonNull TextView messageText,
      @NonNull TextView lastTextView) {
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }

}
