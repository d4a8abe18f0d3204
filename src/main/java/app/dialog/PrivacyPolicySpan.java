/*
 * Clickable span in LoginDialog's agreement text. It opens PrivacyPolicyDialog through the login
 * dialog's child fragment manager, so the policy dialog belongs to the login dialog. It draws in a
 * fixed color without an underline.
 */
package app.dialog;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class PrivacyPolicySpan extends ClickableSpan {

    public final LoginDialog fragment;

    public PrivacyPolicySpan(LoginDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        PrivacyPolicyDialog window = new PrivacyPolicyDialog();
        window.show(fragment.getChildFragmentManager(), "PrivacyPolicyChineseDialog");
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        paint.setColor(Color.parseColor("#29F7B0"));
        paint.setUnderlineText(false);
    }
}
