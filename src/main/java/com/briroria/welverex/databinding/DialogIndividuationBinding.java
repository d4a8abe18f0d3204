/*
 * Wraps a personalisation dialog's FrameLayout root, a name EditText, an image and a confirm text
 * supplied by the caller. getRoot returns the root.
 */
package com.briroria.welverex.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogIndividuationBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView confirmText;

  /**
   * confirmText is the fourth argument and another TextView follows it, so the two must not be
   * swapped.
   */
  public DialogIndividuationBinding(@NonNull FrameLayout rootLayout,
      @NonNull EditText nameEdit, @NonNull ImageView imageView, @NonNull TextView confirmText,
      @NonNull TextView textView) {
    this.rootLayout = rootLayout;
    this.nameEdit = nameEdit;
    this.imageView = imageView;
    this.confirmText = confirmText;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }

}
