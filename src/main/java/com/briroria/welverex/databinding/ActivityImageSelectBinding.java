/*
 * Collects the image picker screen's views: a back control, a title row with album name and arrow,
 * an album panel with its own list, and the photo grid list. inflate loads activity_image_select,
 * and bind resolves every id against the given root in one constructor pass.
 */
package com.briroria.welverex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.briroria.welverex.R;

/**
 * Views of activity_image_select.
 */
public final class ActivityImageSelectBinding implements ViewBinding {

  public final ConstraintLayout rootView;
  public final TextView backView;
  public final LinearLayout titleLayout;
  public final TextView albumTitle;
  public final ImageView arrowIcon;
  public final ImageView arrow;
  public final ConstraintLayout albumPanel;
  public final ConstraintLayout panel;
  public final RecyclerView albumRecycler;
  public final RecyclerView photoRecycler;

  private ActivityImageSelectBinding(View root) {
    // The root must be a ConstraintLayout for this cast to succeed.
    this.rootView = (ConstraintLayout) root;
    this.backView = root.findViewById(R.id.back_view);
    this.titleLayout = root.findViewById(R.id.title_layout);
    this.albumTitle = root.findViewById(R.id.album_title);
    this.arrowIcon = root.findViewById(R.id.arrow_icon);
    // arrow and arrowIcon are looked up with the same id, so both fields refer to one ImageView; a
    // change made through either shows in the other.
    this.arrow = root.findViewById(R.id.arrow_icon);
    this.albumPanel = root.findViewById(R.id.album_panel);
    // Likewise, panel and albumPanel both hold the view with id album_panel.
    this.panel = root.findViewById(R.id.album_panel);
    this.albumRecycler = root.findViewById(R.id.album_recycler);
    this.photoRecycler = root.findViewById(R.id.photo_recycler);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityImageSelectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityImageSelectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_image_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityImageSelectBinding bind(View root) {
    return new ActivityImageSelectBinding(root);
  }
}
