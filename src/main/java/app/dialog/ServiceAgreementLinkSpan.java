/*
 * Link span used inside PrivacyAgreementDialog's text. A tap opens ServiceAgreementDialog in the
 * host's child fragment manager, so that dialog is tied to the host's lifecycle.
 */
package app.dialog;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class ServiceAgreementLinkSpan extends ClickableSpan {
    public final PrivacyAgreementDialog host;

    public ServiceAgreementLinkSpan(PrivacyAgreementDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(@NonNull View widget) {
        ServiceAgreementDialog dialog = new ServiceAgreementDialog();
        dialog.show(host.getChildFragmentManager(), "ServiceAgreementDialog");
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The default link styling is applied first, and then its color is replaced with a fixed
        // color and its underline is removed.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#78f3b5"));
        ds.setUnderlineText(false);
    }
}
