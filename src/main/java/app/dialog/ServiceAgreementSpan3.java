/*
 * Clickable span for an AgreementDialog. A tap opens a new ServiceAgreementDialog through the
 * host's child fragment manager, so it is removed together with the host.
 */
package app.dialog;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class ServiceAgreementSpan3 extends ClickableSpan {
    public final AgreementDialog host;

    public ServiceAgreementSpan3(AgreementDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(@NonNull View widget) {
        new ServiceAgreementDialog().show(host.getChildFragmentManager(), "ServiceAgreementDialog");
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Parent link styling runs first, then the fixed color and the removed underline replace
        // it.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#78f3b5"));
        ds.setUnderlineText(false);
    }
}
