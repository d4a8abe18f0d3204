/*
 * Clickable span used by PrivacyAgreementDialog for characters 10 to 15 of its prompt. A tap opens
 * PrivacyPolicyDialog as a child of that dialog.
 */
package app.dialog;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class PrivacyPolicySpan3 extends ClickableSpan {
    public final PrivacyAgreementDialog host;

    public PrivacyPolicySpan3(PrivacyAgreementDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(@NonNull View widget) {
        new PrivacyPolicyDialog().show(host.getChildFragmentManager(), "PrivacyPolicyChineseDialog");
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Parent styling comes first; the fixed color and no underline then override the default
        // link look.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#78f3b5"));
        ds.setUnderlineText(false);
    }
}
