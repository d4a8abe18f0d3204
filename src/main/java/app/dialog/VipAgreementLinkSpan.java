/*
 * Link span for AgreementIntroDialog's message. A tap opens VipAgreementDialog in the host's child
 * fragment manager, and the link is drawn in a fixed color with no underline.
 */
package app.dialog;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class VipAgreementLinkSpan extends ClickableSpan {
    public final AgreementIntroDialog host;

    public VipAgreementLinkSpan(AgreementIntroDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(@NonNull View widget) {
        VipAgreementDialog dialog = new VipAgreementDialog();
        dialog.show(host.getChildFragmentManager(), "VipAgreementDialog");
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // Applied after the default link styling, so these settings replace its color and
        // underline.
        ds.setColor(Color.parseColor("#29F7B0"));
        ds.setUnderlineText(false);
    }
}
