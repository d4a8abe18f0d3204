package com.briroria.welverex.view;

import app.dialog.PaymentDialog;

/**
 * Listener of the payment choice dialog opened from InPurchasingActivity. It only carries the
 * activity; the WeChat Pay button (ViewClickHandler 18) reads it to create the order.
 */
public final class PaymentSelectionHandler implements PaymentDialog.PaymentSelectionListener {
    public final InPurchasingActivity activity;

    public PaymentSelectionHandler(InPurchasingActivity activity) {
        this.activity = activity;
    }
}
