/*
 * Wraps a skin selection dialog's FrameLayout root, an inner FrameLayout and the skin
 * RecyclerView, all handed in by the caller. getRoot returns the root.
 */
package com.briroria.welverex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DialogHomePageSelectSkinBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout skinLayout;

  @NonNull
  public final RecyclerView skinList;

  /**
   * rootLayout and skinLayout are both FrameLayouts, so passing them in swapped order compiles but
   * makes getRoot return the inner layout.
   */
  public DialogHomePageSelectSkinBinding(@NonNull FrameLayout rootLayout,
      @NonNull FrameLayout skinLayout, @NonNull RecyclerView skinList,
      @NonNull TextView textView, @NonNull View view) {
    this.rootLayout = rootLayout;
    this.skinLayout = skinLayout;
    this.skinList = skinList;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }

}
