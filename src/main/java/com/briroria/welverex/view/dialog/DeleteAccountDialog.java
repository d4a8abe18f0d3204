/*
 * Shows a full-screen, untitled dialog fragment with a cancel view and a confirm view. Each view
 * gets a click handler built with this dialog. The listener set by the caller is cleared in
 * onDestroy.
 */
package com.briroria.welverex.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.clock.main.view.dialog.DeleteAccountCancelClick;
import app.clock.main.view.dialog.DeleteAccountConfirmClick;

import com.qq.e.R;

public class DeleteAccountDialog extends BaseDialog {
    public DeleteAccountListener listener;

    public interface DeleteAccountListener {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The two-argument inflate attaches the view to container when container is non-null.
        View view = inflater.inflate(R.layout.dialog_delete_account, container);

        // The cancel view is found by raw id, and the confirm view by R.id.confirm_text.
        view.findViewById(2131296933).setOnClickListener(new DeleteAccountCancelClick(this));
        view.findViewById(R.id.confirm_text).setOnClickListener(new DeleteAccountConfirmClick(this));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }
}
