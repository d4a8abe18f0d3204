/*
 * Clickable span in the purchasing screen's text that opens the VIP agreement dialog when tapped
 * and draws its text in a fixed colour without an underline.
 */
package com.briroria.welverex.view;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.dialog.VipAgreementDialog;

public class VipAgreementSpan extends ClickableSpan {
    public final InPurchasingActivity activity;

    public VipAgreementSpan(InPurchasingActivity inPurchasingActivity) {
        this.activity = inPurchasingActivity;
    }

    @Override
    public void onClick(View view) {
        final VipAgreementDialog vipAgreementDialog = new VipAgreementDialog();
        vipAgreementDialog.show(activity.getSupportFragmentManager(), "VipAgreementDialog");
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // Calling super first applies the default link styling, which these two lines then
        // override for colour and underline.
        textPaint.setColor(Color.parseColor("#29F7B0"));
        textPaint.setUnderlineText(false);
    }
}
