/*
 * Buy-button handler for InPurchasingActivity. A logged-in user who has ticked the agreement
 * starts a purchase of goods clock_vip_month, a logged-in user who has not sees an agreement
 * dialog first, and a logged-out user gets the login dialog.
 */
package com.briroria.welverex.view;

import android.view.View;

import app.clock.UserSession;
import app.dialog.AgreementIntroDialog;
import app.dialog.VipDialog;
import app.dispatch.CallbackHandler;

public class VipPurchaseClickListener implements View.OnClickListener {
    public final InPurchasingActivity activity;

    public VipPurchaseClickListener(InPurchasingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (UserSession.getLoginUser() != null) {
            if (activity.agreementChecked) {
                activity.goodsId = "clock_vip_month";
                activity.startPurchase();
            } else {
                final AgreementIntroDialog dialog = new AgreementIntroDialog();
                dialog.show(activity.getSupportFragmentManager(), "vipAgreementConfirmDialog");
            }
        } else {
            final VipDialog vipLoginDialog = new VipDialog();
            // A new login dialog is built on each tap, and its result goes to a CallbackHandler
            // created with code 13.
            vipLoginDialog.listener = new CallbackHandler(this, 13);
            vipLoginDialog.show(activity.getSupportFragmentManager(), "UserLoginDialog");
        }
    }
}
