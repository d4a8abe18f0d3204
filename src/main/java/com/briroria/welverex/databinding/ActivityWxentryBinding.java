/*
 * Implements ViewBinding without view fields or factory methods; its getRoot returns null.
 */
package com.briroria.welverex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityWxentryBinding implements ViewBinding {

  @NonNull
  @Override
  public View getRoot() {
    return null;
  }

}
