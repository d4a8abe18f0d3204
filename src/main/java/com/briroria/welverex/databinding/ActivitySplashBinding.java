/*
 * Provides the splash screen's FrameLayout root and its splash_container FrameLayout. inflate
 * loads activity_splash, and bind resolves the container from the root.
 */
package com.briroria.welverex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.briroria.welverex.R;

/**
 * Views of activity_splash: the root and the container the splash ad is shown in.
 */
public final class ActivitySplashBinding implements ViewBinding {

  public final FrameLayout rootView;
  public final FrameLayout splashContainer;

  private ActivitySplashBinding(View root) {
    this.rootView = (FrameLayout) root;
    // Null if splash_container is not in the inflated hierarchy; adding child views to it would
    // then throw.
    this.splashContainer = root.findViewById(R.id.splash_container);
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivitySplashBinding inflate(LayoutInflater inflater) {
    // With no parent, the returned root is detached and has no container layout parameters until
    // the caller places it.
    return inflate(inflater, null, false);
  }

  public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySplashBinding bind(View root) {
    return new ActivitySplashBinding(root);
  }
}
