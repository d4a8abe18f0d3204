/*
 * Shows a full-screen confirmation dialog with two actions. One closes both this dialog and the
 * CountDownDetailDialog found in the parent fragment manager; the other closes only this dialog.
 */
package com.briroria.welverex.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.qq.e.R;

public class AgainFinishCountDownDialog extends BaseDialog {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(2131492928, container);
        root.findViewById(2131296933).setOnClickListener(v -> {
            // The detail dialog is found by its class simple name, so it is only closed if it was
            // shown with that tag. When it is absent, only this dialog closes.
            Fragment detailFragment = getParentFragmentManager().findFragmentByTag(CountDownDetailDialog.class.getSimpleName());
            if (detailFragment != null) {
                ((CountDownDetailDialog) detailFragment).dismiss();
            }
            dismiss();
        });
        root.findViewById(2131296943).setOnClickListener(v -> dismiss());
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
