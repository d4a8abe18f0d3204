/*
 * Binds an already inflated AppBarLayout that must contain a Toolbar, exposing the bar as rootView
 * and the Toolbar as toolbar. bind casts the given view, finds the toolbar by ID and builds the
 * binding from both.
 */
package com.briroria.welverex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.briroria.welverex.R;

public final class IncludeToolbarBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    public IncludeToolbarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBar,
                                 @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeToolbarBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if rootView is not an AppBarLayout.
        AppBarLayout appBar = (AppBarLayout) rootView;
        int id = R.id.toolbar;
        Toolbar toolbarForceUpdate = rootView.findViewById(R.id.toolbar);
        // A missing toolbar raises a NullPointerException carrying the full resource name of the
        // toolbar ID.
        if (toolbarForceUpdate == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        // The same AppBarLayout fills both the root and appBar parameters.
        return new IncludeToolbarBinding(appBar, appBar, toolbarForceUpdate);
    }

}
