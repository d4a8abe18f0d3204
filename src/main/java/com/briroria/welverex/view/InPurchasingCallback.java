/*
 * Lets one object stand in for an InPurchasingActivity as a VIP dialog, confirm dialog and VIP
 * prompt listener. onConfirm2 shows the activity's loading view. onConfirm clears the saved login
 * user and the premium state, then tells the activity it is no longer purchasing.
 */
package com.briroria.welverex.view;

import android.view.View;

import java.util.Objects;

import app.clock.UserSession;
import app.dialog.ConfirmDialogFragment;
import app.dialog.VipDialog;
import app.dialog.VipPromptDialog;

/**
 * One object serves three listener interfaces. kind is read only in onConfirm2.
 */
public final class InPurchasingCallback implements VipDialog.VipDialogListener, ConfirmDialogFragment.OnConfirmListener, VipPromptDialog.VipPromptListener {
    public final int kind;
    public final InPurchasingActivity activity;

    public InPurchasingCallback(InPurchasingActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onConfirm2() {
        // Both branches make the same call, so the loading view is shown whatever value kind has.
        switch (this.kind) {
            case 0:
                this.activity.loadingView.setVisibility(View.VISIBLE);
                return;
            default:
                this.activity.loadingView.setVisibility(View.VISIBLE);
                return;
        }
    }

    @Override
    public void onConfirm() {
        InPurchasingActivity activity1 = this.activity;
        int defaultFlag = InPurchasingActivity.PURCHASE_FLAG;
        Objects.requireNonNull(activity1);
        // The login user is cleared before premium, and only then is the purchasing state reset on
        // the activity.
        UserSession.saveLoginUser(null);
        UserSession.clearPremium();
        activity1.setPurchasing(false);
    }
}
