/*
 * Shows a full-screen, untitled dialog fragment whose layout has a confirm view and a cancel view.
 * Each of those views, and the dialog's key events, go to a handler object built with this dialog,
 * so the handlers can reach the dialog and its listener. The listener is cleared on detach. show
 * adds the fragment through its own transaction instead of the stock commit, so calling it after
 * the host has saved its state does not throw.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.clock.main.view.dialog.CountDownCompleteCancelClick;
import app.clock.main.view.dialog.CountDownCompleteConfirmClick;
import app.clock.main.view.dialog.CountDownCompleteKeyListener;

import com.qq.e.R;

public class CountDownCompleteDialog extends BaseDialog{
    /**
     * Assigned by the caller and set to null in onDetach, so a detached dialog keeps no reference
     * to it; CompleteListener declares no methods here.
     */
    public CompleteListener listener;

    public interface CompleteListener {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Dialog dialog = getDialog();
        if (dialog == null) return;
        final Window window = dialog.getWindow();
        if (window == null) return;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment only applies setStyle before the dialog is created, so it has to be
        // called here in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The two-argument inflate attaches the view to container when container is non-null.
        View view = inflater.inflate(R.layout.dialog_count_down_complete, container);
        view.findViewById(R.id.confirm_text).setOnClickListener(new CountDownCompleteConfirmClick(this));
        view.findViewById(R.id.cancel_text).setOnClickListener(new CountDownCompleteCancelClick(this));
        // The key listener goes on the Dialog, not on the inflated view, so it receives key events
        // sent to the dialog window, such as Back.
        getDialog().setOnKeyListener(new CountDownCompleteKeyListener(this));
        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // The stock show commits with commit(), which throws once the host state is saved;
        // commitAllowingStateLoss lets the dialog be added anyway, at the cost of it not surviving
        // a state restore.
        try {
            FragmentTransaction mTransaction = manager.beginTransaction();
            mTransaction.add(this, tag);
            mTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            String mException = e.toString();
            String msg = "show: " + mException;
        }
    }
}
