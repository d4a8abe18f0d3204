/*
 * Click handler for the purchase screen, with the action chosen by kind. Kind 0 is the buy action:
 * with no logged-in user it opens the login dialog with a kind-2 purchase callback; with a user
 * but no accepted agreement it shows the agreement dialog; otherwise it sets the fixed product id
 * and starts payment. Kind 1 refreshes VIP info, kind 2 opens a guide activity, and any other kind
 * toggles the agreement checkbox.
 */
package com.briroria.welverex.view;

import android.content.Intent;
import android.view.View;

import app.clock.UserSession;
import app.dialog.AgreementIntroDialog;
import app.dialog.VipDialog;

public final class InPurchasingActionListener implements View.OnClickListener {

    public final InPurchasingActivity activity;
    public final int kind;

    public InPurchasingActionListener(InPurchasingActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                int initialValue = InPurchasingActivity.INITIAL_VALUE;
                // The login check comes before the agreement check, so a logged-out user sees the
                // login dialog even when the agreement box is ticked.
                if ( UserSession.getLoginUser() != null) {
                    if (activity.agreementChecked) {
                        // The product id is written to the activity before startPay is called;
                        // keep this order if that id is read during payment.
                        activity.productId = "clock_vip_forever";
                        activity.startPay();
                    } else {
                        AgreementIntroDialog agreementIntroDialog = new AgreementIntroDialog();
                        agreementIntroDialog.show(activity.getSupportFragmentManager(), "vipAgreementConfirmDialog");
                    }
                } else {
                    VipDialog loginDialog = new VipDialog();
                    loginDialog.listener = new InPurchasingCallback(activity, 2);
                    loginDialog.show(activity.getSupportFragmentManager(), "UserLoginDialog");
                }
                break;
            case 1:
                initialValue = InPurchasingActivity.INITIAL_VALUE;
                activity.refreshVipInfo(true);
                break;
            case 2:
                initialValue = InPurchasingActivity.INITIAL_VALUE;
                activity.startActivity(new Intent(activity, WeChatGuideActivity.class));
                break;
            default:
                // This toggle flips the same flag that kind 0 tests before paying, then swaps the
                // check image to match. The first resource id is used for the checked state and
                // the second for the unchecked state.
                activity.agreementChecked = !activity.agreementChecked;
                if (activity.agreementChecked) {
                    activity.agreementCheckView.setImageResource(2131230965);
                } else {
                    activity.agreementCheckView.setImageResource(2131230964);
                }
        }

    }
}
