/*
 * Holds an InPurchasingActivity as the PaymentDialog selection listener; the class declares no
 * methods of its own.
 */
package com.briroria.welverex.view;

import app.dialog.PaymentDialog;

public class InPurchasingCallback2 implements PaymentDialog.PaymentSelectionListener {
    public final InPurchasingActivity activity;

    public InPurchasingCallback2(InPurchasingActivity inPurchasingActivity) {
        this.activity = inPurchasingActivity;
    }
}
