/*
 * Asks the user to confirm logging out. One text view only closes the dialog. The other calls
 * listener.onConfirm when a listener is set and then closes it. onDestroy drops the listener, so
 * the destroyed dialog holds no reference to its host.
 */
package com.briroria.welverex.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.qq.e.R;

/**
 * 注销登录弹窗
 */
public class LoginOutDialog extends BaseDialog {

    public LoginOutListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(2131492944, container);

        // Dismisses without calling the listener.
        view.findViewById(2131296933).setOnClickListener(v -> dismiss());

        view.findViewById(2131296943).setOnClickListener(v -> {
            if (listener != null) {
                // onConfirm runs before dismiss, so the host is notified while the dialog is still
                // attached.
                listener.onConfirm();
            }
            dismiss();
        });

        return view;
    }

    public interface LoginOutListener {
        void onConfirm();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }
}
