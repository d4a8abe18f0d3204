package app.dialog;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable text span used in LoginDialog. Tapping it opens ServiceAgreementDialog as a child of
 * that dialog, and it draws its text in a fixed color without an underline.
 */
public class ServiceAgreementSpan extends ClickableSpan {

    public final LoginDialog fragment;

    public ServiceAgreementSpan(LoginDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        new ServiceAgreementDialog().show(fragment.getChildFragmentManager(), "ServiceAgreementDialog");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the default link color and underline, which the next two lines then
        // override.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#29F7B0"));
        ds.setUnderlineText(false);
    }
}
