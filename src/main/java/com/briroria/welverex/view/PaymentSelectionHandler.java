package com.briroria.welverex.view;

/**
 * Listener of the payment choice dialog opened from InPurchasingActivity. It only carries the
 * activity; the WeChat Pay button (ViewClickHandler 18) reads it to create the order, and the Alipay
 * button (PayClickListener) reads it as the InPurchasingCallback2 it extends.
 */
public final class PaymentSelectionHandler extends InPurchasingCallback2 {

    public PaymentSelectionHandler(InPurchasingActivity activity) {
        super(activity);
    }
}
