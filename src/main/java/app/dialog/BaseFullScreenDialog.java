/*
 * Base class for the app's full-screen dialog fragments. onViewCreated resets display density and
 * then makes the dialog window immersive. show replaces any fragment already registered under the
 * same tag, onResume reports the subclass name for non-premium users, and onDestroy hides the
 * navigation bar again.
 */
package app.dialog;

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

import app.clock.UserActionTracker;
import app.clock.UserSession;
import app.clock2.DensityHelper;

public class BaseFullScreenDialog extends DialogFragment {

    /**
     * Static so it can be applied to any Dialog. It returns early when the dialog, its window or
     * its decor view is missing, which covers getDialog() returning null.
     */
    public static void applyImmersiveMode(@Nullable final Dialog dialog) {
        if (dialog == null) {
            return;
        }
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow == null || dialogWindow.getDecorView() == null) {
            return;
        }
        //禁止Dialog获焦
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // The not-focusable flag is added before the dialog is shown. The window is passed to
        // ClearFlagsOnShowListener, which runs once the dialog appears.
        dialog.setOnShowListener(new ClearFlagsOnShowListener(dialogWindow));
        //隐藏导航栏
        dialog.getWindow().getDecorView()
                .setSystemUiVisibility(
                        dialog.getWindow().getDecorView()
                                .getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        //监听系统UI变化
        dialogWindow.getDecorView()
                .setOnSystemUiVisibilityChangeListener(new ImmersiveModeListener(dialog));

        // Short-edges cutout mode exists only from API 28, and it lets the window extend into the
        // display cutout on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            dialogWindow.setAttributes(p);
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // An older fragment with the same tag is removed first, so repeated calls do not stack two
        // copies of the dialog.
        Fragment dialog = manager.findFragmentByTag(tag);
        if (dialog != null) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(dialog);
            ft.commitAllowingStateLoss();
        }

        // super.show commits normally, and that throws IllegalStateException once the activity's
        // state has been saved. The exception is caught here so the show is simply skipped.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs for every subclass, so closing any of these dialogs hides the host activity's
        // navigation bar.
        BarUtils.setNavBarVisibility(getActivity(), false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // getClass() gives the concrete subclass, so each dialog is recorded under its own simple
        // name, for example "VipDialog".
        if (!UserSession.isPremiumUser()) {
            UserActionTracker.setReportState(false);
            UserActionTracker.setVipFunctionCount(0);
            UserActionTracker.recordAction(getClass().getSimpleName(), "event");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Density is reset before the window flags are applied, so the layout is measured with the
        // reset density.
        DensityHelper.resetDisplayDensity(getActivity());
        applyImmersiveMode(getDialog());
    }
}
