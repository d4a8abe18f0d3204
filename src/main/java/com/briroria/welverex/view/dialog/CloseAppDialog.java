/*
 * Asks the user to confirm closing the app in a full-screen dialog that back presses and outside
 * taps cannot cancel. One view only dismisses it; the other dismisses it and finishes the host
 * activity. Two character ranges of the message text are colored and made clickable through
 * FirstLinkSpan and SecondLinkSpan, both given this fragment.
 */
package com.briroria.welverex.view.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.clock.app.view.dialog.FirstLinkSpan;
import com.clock.app.view.dialog.SecondLinkSpan;
import com.qq.e.R;

/**
 * 应用关闭提示对话框
*/
public class CloseAppDialog extends BaseDialog {

    public CloseAppListener listener;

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
        // Set here, after the dialog exists, so that back presses and outside taps no longer close
        // it.
        getDialog().setCancelable(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(2131492932, container, false);
        root.findViewById(2131296903).setOnClickListener(v -> dismiss());
        root.findViewById(2131297006).setOnClickListener(v -> {
            dismiss();
            // getActivity may be null when the fragment is not attached, so finishing is guarded.
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        TextView messageText = root.findViewById(2131296986);
        String text = messageText.getText().toString();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        ForegroundColorSpan redColorSpan = new ForegroundColorSpan(Color.parseColor("#ef8383"));
        // Ranges 3 to 9 and 10 to 16 are end-exclusive, so the message needs at least 16
        // characters or setSpan throws IndexOutOfBoundsException. The colors use
        // EXCLUSIVE_INCLUSIVE, so text inserted right at a range end would take the color.
        spannableString.setSpan(redColorSpan, 3, 9, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new FirstLinkSpan(this), 3, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ef8383")), 10, 16, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new SecondLinkSpan(this), 10, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the tap highlight, and LinkMovementMethod is what delivers
        // taps to the spans.
        messageText.setHighlightColor(Color.TRANSPARENT);
        messageText.setText(spannableString);
        messageText.setMovementMethod(LinkMovementMethod.getInstance());

        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface CloseAppListener {
    }
}
