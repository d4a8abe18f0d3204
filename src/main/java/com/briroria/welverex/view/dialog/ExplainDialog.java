/*
 * Shows a title and a message in a full-screen, untitled dialog that Back and outside taps cannot
 * dismiss. The text comes from the two-argument constructor and is applied to the views in
 * onCreateView.
 */
package com.briroria.welverex.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.qq.e.R;

public class ExplainDialog extends BaseDialog {
    public String title = "";
    public String message = "";
    /**
     * The framework recreates fragments through the public no-argument constructor. In that case
     * title and message stay as empty strings, since they are plain fields and not fragment
     * arguments.
     */
    public ExplainDialog() {
    }

    public ExplainDialog(String title, String message) {
        this.title = title;
        this.message = message;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Dialog dialog = getDialog();
        if (dialog == null) return;
        final Window window = dialog.getWindow();
        if (window == null) return;
        // With the Dialog not cancelable, neither Back nor a tap outside the window closes it.
        getDialog().setCancelable(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        View view = inflater.inflate(2131492937, container, false);
        TextView titleView = view.findViewById(R.id.title_text);
        TextView messageView = view.findViewById(R.id.message);
        titleView.setText(title);
        messageView.setText(message);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
