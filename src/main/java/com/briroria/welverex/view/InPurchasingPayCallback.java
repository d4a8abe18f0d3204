/*
 * Relays payment-order outcomes to the purchase screen. Cancel and error hide the loading state
 * and then report, success only reveals contentLayout, and verification hides loading, refreshes
 * the VIP state and records a tracking event.
 */
package com.briroria.welverex.view;

import com.briroria.welverex.entity.PayOrder;

import app.payment.OrderListener;
import app.clock.UserActionTracker;
import app.clock2.Toaster;

public class InPurchasingPayCallback implements OrderListener {
    public final InPurchasingActivity activity;

    public InPurchasingPayCallback(InPurchasingActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCancel() {
        activity.hideLoading();
        activity.handlePayCancel();
    }

    @Override
    public void onError() {
        activity.hideLoading();
        Toaster.showToast(activity.getString(2131820917));
    }

    @Override
    public void onSuccess() {
        // Unlike the other callbacks, onSuccess leaves the loading state as it is; 0 is
        // View.VISIBLE.
        activity.contentLayout.setVisibility(0);
    }

    @Override
    public void onVerified(PayOrder order) {
        activity.hideLoading();
        activity.updateVipState(false);
        UserActionTracker.recordAction(activity.getClass().getSimpleName(), "vip");
    }
}
