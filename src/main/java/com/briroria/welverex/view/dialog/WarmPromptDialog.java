/*
 * Shows a full-screen prompt dialog that the back key and outside taps cannot dismiss. It takes
 * the prompt text from the inflated layout and rebuilds it with three colored, clickable ranges,
 * each handled by its own link span class. Its two buttons are wired to dismiss and agree listener
 * classes that receive this dialog. The public listener field is cleared on detach.
 */
package com.briroria.welverex.view.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.clock.base.ui.dialog.AgreeClickListener;
import app.clock.base.ui.dialog.AgreementLinkSpan;
import app.clock.base.ui.dialog.DismissClickListener;
import app.clock.base.ui.dialog.PolicyLinkSpan;
import app.clock.base.ui.dialog.ServiceLinkSpan;

import com.qq.e.R;

/**
 * Builds on BaseDialog, so the dialog style and views are set up through the fragment lifecycle
 * hooks below rather than in a constructor.
 */
public class WarmPromptDialog extends BaseDialog {
    public interface DialogListener {
    }

    /**
     * Public and set from outside. Inside this class it is only cleared, in onDetach.
     */
    public DialogListener listener;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        // Returns early when no dialog or window exists yet, so cancelable is only turned off once
        // a window is present.
        if (dialog == null) {
            return;
        }

        Window win = dialog.getWindow();
        if (win == null) {
            return;
        }

        // Turns off cancel on the Dialog itself, so only the two buttons can close the prompt.
        getDialog().setCancelable(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, for the no-title full-screen style to
        // take effect.
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_warn_prompt, container, false);
        TextView textView = view.findViewById(R.id.tv_prompt_content);
        String text = textView.getText().toString();
        text.length();
        // The builder copies the layout text so spans can be attached without changing the
        // characters.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Each range gets its own color span, since setSpan with the same span object moves it
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ef8383"));
        // The start and end values are fixed character offsets into the layout string. If that
        // string resource changes, they must move with it, and an end past the text length makes
        // setSpan throw IndexOutOfBoundsException.
        builder.setSpan(colorSpan, 31, 37, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan clickableSpan1 = new PolicyLinkSpan(this);
        // The clickable span covers exactly the same range as its color span, so the colored words
        // are the ones that react to taps.
        builder.setSpan(clickableSpan1, 31, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ef8383")), 24, 30, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan clickableSpan2 = new AgreementLinkSpan(this);
        builder.setSpan(clickableSpan2, 24, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This third range sits far into the text, so a shorter translation of the string would
        // break it first.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ef8383")), 466, 472, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan clickableSpan3 = new ServiceLinkSpan(this);
        builder.setSpan(clickableSpan3, 466, 472, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod. Without this
        // line the three ranges would just be colored text.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        view.findViewById(R.id.btn_cancel).setOnClickListener(new DismissClickListener(this));
        view.findViewById(R.id.btn_confirm).setOnClickListener(new AgreeClickListener(this));
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference on detach so the dialog keeps no hold on whatever object was
        // assigned.
        listener = null;
    }
}
