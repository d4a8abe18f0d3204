/*
 * Holds a contact dialog's ConstraintLayout root, close image, a FrameLayout and a BaseWebView,
 * all passed in by the caller. getRoot returns the root.
 */
package com.briroria.welverex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.briroria.welverex.view.custom.BaseWebView;

public final class DialogContactUsBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final BaseWebView webView;

  /**
   * Argument order matters: the second ConstraintLayout precedes closeImage, and swapping it with
   * the root would make getRoot return the wrong view.
   */
  public DialogContactUsBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView closeImage,
      @NonNull FrameLayout frameLayout, @NonNull BaseWebView webView) {
    this.rootLayout = rootLayout;
    this.closeImage = closeImage;
    this.frameLayout = frameLayout;
    this.webView = webView;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }

}
