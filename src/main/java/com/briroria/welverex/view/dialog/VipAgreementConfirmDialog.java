/*
 * Shows a full-screen confirmation whose agreement text has one tappable span handled by
 * VipAgreementSpan, plus a close view handled by VipConfirmCloseClickListener. Both handlers
 * receive this dialog.
 */
package com.briroria.welverex.view.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.clock.main.view.dialog.VipAgreementSpan;
import app.clock.main.view.dialog.VipConfirmCloseClickListener;

import com.qq.e.R;

public class VipAgreementConfirmDialog extends BaseDialog {

    public VipAgreementConfirmDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setStyle(
                UserLoginDialog.STYLE_NO_TITLE,
                R.style.DialogFullScreen
        );
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.dialog_vip_agreement_confirm, container);

        layout.findViewById(2131296943).setOnClickListener(new VipConfirmCloseClickListener(this));

        TextView agreementText = layout.findViewById(R.id.txt_closed_vip_user_agreement);
        String str = agreementText.getText().toString().trim();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        // The span covers characters [6, 14), which is eight characters. The trimmed text needs at
        // least 14 characters or setSpan throws.
        spannableStringBuilder.setSpan(new VipAgreementSpan(this), 6, 14,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the tap flash, and LinkMovementMethod below makes the span
        // receive taps.
        agreementText.setHighlightColor(Color.TRANSPARENT);
        agreementText.setText(spannableStringBuilder);
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());

        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
