/*
 * A second click handler for the purchase screen, again switching on kind. Kind 0 closes the
 * screen, kind 1 opens a logout confirmation whose listener is a kind-1 purchase callback, and
 * kind 2 opens the verify-code dialog. Any other kind opens the login dialog, with a
 * PurchaseEventListener attached, only when no user is logged in.
 */
package com.briroria.welverex.view;

import android.view.View;

import app.clock.UserSession;
import app.dialog.ConfirmDialogFragment;
import app.dialog.VipDialog;
import app.dialog.VerifyCodeDialog;

public final class InPurchasingClickListener implements View.OnClickListener {

    public final InPurchasingActivity activity;
    public final int kind;

    public InPurchasingClickListener(InPurchasingActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                int initialValue = InPurchasingActivity.INITIAL_VALUE;
                activity.finish();
                break;
            case 1:
                initialValue = InPurchasingActivity.INITIAL_VALUE;
                ConfirmDialogFragment confirmDialog = new ConfirmDialogFragment();
                confirmDialog.show(activity.getSupportFragmentManager(), "LoginOutDialog");
                confirmDialog.listener = new InPurchasingCallback(activity, 1);
                break;
            case 2:
                initialValue = InPurchasingActivity.INITIAL_VALUE;
                (new VerifyCodeDialog()).show(activity.getSupportFragmentManager(), "AuthCodeGenerateDialog");
                break;
            default:
                initialValue = InPurchasingActivity.INITIAL_VALUE;
                // A logged-in user tapping this control gets no response at all.
                if ( UserSession.getLoginUser() == null) {
                    VipDialog loginDialog = new VipDialog();
                    loginDialog.listener = new PurchaseEventListener(activity);
                    loginDialog.show(activity.getSupportFragmentManager(), "UserLoginDialog");
                }
        }

    }
}
