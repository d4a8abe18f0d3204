/*
 * Exposes the back button and problem list RecyclerView of activity_common_problem. inflate builds
 * the hierarchy and bind wraps an existing root; each call creates a new binding instance.
 */
package com.briroria.welverex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.briroria.welverex.R;

/**
 * Views of activity_common_problem.
 */
public final class ActivityCommonProblemBinding implements ViewBinding {

  public final LinearLayout rootView;
  public final TextView backView;
  public final RecyclerView recyclerView;

  private ActivityCommonProblemBinding(View root) {
    this.rootView = (LinearLayout) root;
    this.backView = root.findViewById(R.id.back_view);
    // The list is looked up by problem_recycler; if that id is absent, recyclerView is null and
    // setting an adapter on it throws.
    this.recyclerView = root.findViewById(R.id.problem_recycler);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityCommonProblemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCommonProblemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so attachToParent alone decides whether the root
    // joins the parent.
    View root = inflater.inflate(R.layout.activity_common_problem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCommonProblemBinding bind(View root) {
    return new ActivityCommonProblemBinding(root);
  }
}
