/*
 * Shows a hint asking the user to open a permission. newInstance stores the message in the
 * fragment arguments and onCreate reads it back, so the text survives recreation. Cancel and
 * confirm clicks go to listener objects built with the dialog. show adds the fragment with a
 * commit that tolerates state loss and swallows an IllegalStateException.
 */
package com.briroria.welverex.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.clock.core.view.listener.OpenPermissionCancelClickListener;
import app.clock.core.view.listener.OpenPermissionConfirmClickListener;

import com.qq.e.R;

/**
 * 提示开启权限的弹窗
 */
public class OpenPermissionHintDialog extends BaseDialog {

    public String hintDetails;

    /**
     * The text goes into the arguments bundle rather than straight into the field, because the
     * fragment manager restores arguments when it recreates the fragment and a plain field would
     * come back null.
     */
    public static OpenPermissionHintDialog newInstance(String hintDetails) {
        Bundle args = new Bundle();
        args.putString("hintDetails", hintDetails);
        OpenPermissionHintDialog fragment = new OpenPermissionHintDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen);
        if (getArguments() != null) {
            // With no "hintDetails" key, getString returns null, and the text view is then set to
            // null.
            hintDetails = getArguments().getString("hintDetails");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(2131492945, container, false);

        ((TextView) view.findViewById(2131296986)).setText(hintDetails);

        view.findViewById(2131297010).setOnClickListener(new OpenPermissionCancelClickListener(this));

        ((TextView) view.findViewById(2131296933)).setOnClickListener(new OpenPermissionConfirmClickListener(this));

        return view;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // commitAllowingStateLoss lets the dialog be added even after the host has saved its
        // state, where commit would throw. The dialog can then be lost on restore.
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            String tag1 = "show: " + e;
        }
    }
}
