/*
 * Wraps a feedback dialog built elsewhere: a text entry, a FrameLayout, an image RecyclerView, a
 * submit action and a count text under a ConstraintLayout root. The views are passed into the
 * public constructor, which keeps them in final fields. This class has no inflate or bind method.
 */
package com.briroria.welverex.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.ybq.android.spinkit.SpinKitView;

public final class DialogFeedBackBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final EditText feedbackEdit;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final TextView submitText;

  @NonNull
  public final TextView countText;

  /**
   * Twelve views arrive in a fixed order, with feedbackEdit sixth and submitText tenth. submitText
   * and countText are both TextViews, so swapping them compiles but binds each field to the wrong
   * view.
   */
  public DialogFeedBackBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull IncludeToolbarBinding toolbar, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout secondLayout, @NonNull ConstraintLayout thirdLayout,
      @NonNull EditText feedbackEdit, @NonNull FrameLayout frameLayout,
      @NonNull RecyclerView imageList, @NonNull SpinKitView spinKitView,
      @NonNull TextView submitText, @NonNull TextView countText, @NonNull TextView textView) {
    this.rootLayout = rootLayout;
    this.feedbackEdit = feedbackEdit;
    this.frameLayout = frameLayout;
    this.imageList = imageList;
    this.submitText = submitText;
    this.countText = countText;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }

}
