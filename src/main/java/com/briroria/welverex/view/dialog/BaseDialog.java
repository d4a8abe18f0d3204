/*
 * Common base for the app's dialogs, built on DialogFragment. It shows dialogs in immersive
 * full-screen mode with navigation hidden and records a page event on resume for non-VIP users. It
 * hides the navigation bar again when the dialog is destroyed, and it replaces an earlier fragment
 * with the same tag when showing.
 */
package com.briroria.welverex.view.dialog;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.BarUtils;
import com.clock.app.manager.PageTracker;
import com.clock.app.manager.UserManager;
import com.clock.app.manager.util.SkinHelper;
import com.clock.app.view.dialog.SystemUiChangeListener;
import com.clock.app.view.dialog.WindowShowListener;

public class BaseDialog extends DialogFragment {

    public static final int DEFAULT_FLAG = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
        BarUtils.setNavBarVisibility(getActivity(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // VIP users are not tracked; for everyone else, the event name is the concrete subclass's
        // simple name.
        if (!UserManager.isVip()) {
            PageTracker.setEnabled(false);
            PageTracker.setCount(0);
            PageTracker.track(getClass().getSimpleName(), "event");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SkinHelper.apply(getActivity());
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null && window.getDecorView() != null) {
                // The window is marked not focusable here, and the same window is handed to the
                // WindowShowListener registered next.
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialog.setOnShowListener(new WindowShowListener(window));

                View v = dialog.getWindow().getDecorView();
                // Existing flags are kept, and the immersive-sticky and hide-navigation flags are
                // added on top of them. SystemUiChangeListener then receives visibility changes
                // for this decor view.
                v.setSystemUiVisibility(v.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                window.getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiChangeListener(dialog));
                // Display cutout modes exist only from Android P, so the short-edges setting,
                // which lets content extend into the cutout on the short edges, is skipped on
                // older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    window.setAttributes(lp);
                }
            }
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Removing a fragment already registered under the same tag avoids two copies of the
        // dialog; commitAllowingStateLoss lets this run even after the state is saved.
        Fragment oldFragment = manager.findFragmentByTag(tag);
        if (oldFragment != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(oldFragment);
            transaction.commitAllowingStateLoss();
        }
        // show throws IllegalStateException when called after the host state is saved. The
        // exception is printed and the dialog is simply not shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
