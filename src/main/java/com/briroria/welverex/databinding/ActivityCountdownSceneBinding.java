/*
 * Holds the views of layout activity_countdown_scene, found by id once in the private constructor,
 * so the scene screen reaches its header controls and scene list through fields. inflate creates
 * the layout and bind wraps one already inflated.
 */
package com.briroria.welverex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.briroria.welverex.R;

/**
 * Views of activity_countdown_scene.
 */
public final class ActivityCountdownSceneBinding implements ViewBinding {

  public final LinearLayout rootView;
  public final TextView backView;
  public final ImageView editIcon;
  public final ImageView deleteIcon;
  public final ImageView actionIcon;
  public final TextView doneView;
  public final TextView selectAllView;
  public final RecyclerView recyclerView;

  /**
   * Lookups are unchecked: a missing id leaves its field null, and the root must be a LinearLayout
   * or the cast throws.
   */
  private ActivityCountdownSceneBinding(View root) {
    this.rootView = (LinearLayout) root;
    this.backView = root.findViewById(R.id.back_view);
    this.editIcon = root.findViewById(R.id.edit_icon);
    this.deleteIcon = root.findViewById(R.id.delete_icon);
    this.actionIcon = root.findViewById(R.id.delete_icon);
    this.doneView = root.findViewById(R.id.done_view);
    this.selectAllView = root.findViewById(R.id.select_all_view);
    // The list comes from id scene_recycler.
    this.recyclerView = root.findViewById(R.id.scene_recycler);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityCountdownSceneBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCountdownSceneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here; attaching is done by hand and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_countdown_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCountdownSceneBinding bind(View root) {
    return new ActivityCountdownSceneBinding(root);
  }
}
