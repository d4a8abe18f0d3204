package com.briroria.welverex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding whose root is rootLayout; recyclerView is the only child view kept as a field.
 */
public final class ActivityCommonProblemBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Fields are final and set once here, so the same views stay bound.
   */
  public ActivityCommonProblemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull IncludeToolbarBinding toolbar, @NonNull RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }

}
