/*
 * Shows a notice that the back key and outside taps cannot close. The close icon and the first
 * text only dismiss it. The second text first wipes the stored login through clearLoginCache and
 * then dismisses.
 */
package com.briroria.welverex.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.clock.core.common.UserManager;

import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.databinding.DialogRepeatLoginRemindBinding;
import com.qq.e.R;

/**
 * 重复登录，被顶下线后的提醒弹窗
 */
public class RepeatLoginRemindDialog extends BaseDialog {

    public RepeatLoginListener listener;
    public DialogRepeatLoginRemindBinding binding;

    public interface RepeatLoginListener{
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // Runs only after both null checks pass, so a dialog without a window stays cancelable.
        getDialog().setCancelable(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout params of the layout's root are not applied.
        View view = getLayoutInflater().inflate(2131492948, null, false);

        ImageView closeImage = requireView(view, 2131296593);
        TextView firstText = requireView(view, 2131296936);
        TextView secondText = requireView(view, 2131297023);
        TextView titleText = requireView(view, 2131297061);
        binding = new DialogRepeatLoginRemindBinding((FrameLayout) view, closeImage, firstText, secondText, titleText);

        closeImage.setOnClickListener(v -> dismiss());

        binding.firstText.setOnClickListener(v -> dismiss());

        // The cache is cleared before dismiss, so the stored login is already gone when the dialog
        // closes.
        binding.secondText.setOnClickListener(v -> {
            clearLoginCache();
            dismiss();
        });

         return binding.rootView;
    }

    /**
     * 清除登录缓存
     */
    public final void clearLoginCache() {
        // The user is set to null before UserManager.clear runs. The two flags stored under the
        // keys below are then reset to false.
        UserManager.setUser(null);
        UserManager.clear();
        SPUtils.getInstance().put("report_received_vip", false);
        SPUtils.getInstance().put("enter_guide_fragment", false);
    }

    // 查找必需的子 View，缺失时抛出异常
    private static <T extends View> T requireView(View root, int id) {
        T child = root.findViewById(id);
        if (child == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return child;
    }
}
