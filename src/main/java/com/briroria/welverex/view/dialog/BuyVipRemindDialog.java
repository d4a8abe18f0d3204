/*
 * Full-screen dialog reminding the user about a paid subscription, built from a view-binding
 * layout whose close image dismisses it.
 */
package com.briroria.welverex.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briroria.welverex.databinding.DialogBuyVipRemindBinding;
import com.qq.e.R;

/**
 * 付费订阅提示对话框
*/
public class BuyVipRemindDialog extends BaseDialog {

    public VipRemindListener listener;
    public DialogBuyVipRemindBinding binding;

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
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title and the DialogFullScreen style, as in the other dialogs here.
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent and bound with DialogBuyVipRemindBinding, whose
        // root becomes the dialog content.
        View v = getLayoutInflater().inflate(2131492931, null, false);
        binding = DialogBuyVipRemindBinding.bind(v);
        binding.closeImage.setOnClickListener(view -> {
            dismiss();
        });
        // Empty click listeners make the title and message clickable, so taps on them are consumed
        // there and do nothing.
        binding.titleText.setOnClickListener(view -> {});
        binding.messageText.setOnClickListener(view -> {});

        return binding.getRoot();
    }

    public interface VipRemindListener {
    }
}
