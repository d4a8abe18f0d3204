/*
 * Makes a stretch of text inside VipDialog clickable: a click opens a ServiceAgreementDialog as a
 * child fragment, and the text is styled like PrivacyPolicySpan2, in a fixed color with no
 * underline.
 */
package app.dialog;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ServiceAgreementSpan2 extends ClickableSpan {
    public final VipDialog fragment;

    public ServiceAgreementSpan2(VipDialog vipDialog) {
        this.fragment = vipDialog;
    }

    @Override
    public void onClick(View widget) {
        // The child fragment manager ties the new dialog to the VipDialog's lifecycle.
        new ServiceAgreementDialog().show(fragment.getChildFragmentManager(), "ServiceAgreementDialog");
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setColor(Color.parseColor("#29F7B0"));
        textPaint.setUnderlineText(false);
    }
}
