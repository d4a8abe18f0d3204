/*
 * Serves the purchase screen both as a reactive event consumer and as a VIP dialog listener. Event
 * states 1 and 100 refresh the VIP state, and the dialog's confirm makes contentLayout visible.
 */
package com.briroria.welverex.view;

import com.briroria.welverex.entity.EventMsg;

import java.util.Objects;

import app.dialog.VipDialog;
import io.reactivex.functions.Consumer;

public final class PurchaseEventListener implements Consumer<Object>, VipDialog.VipDialogListener {
    public final InPurchasingActivity activity;

    public PurchaseEventListener(InPurchasingActivity act) {
        this.activity = act;
    }

    @Override
    public void accept(Object obj) {
        InPurchasingActivity activity = this.activity;
        // The cast assumes every emitted object is an EventMsg; any other type throws
        // ClassCastException.
        EventMsg eventMsg = (EventMsg) obj;
        Objects.requireNonNull(activity);
        eventMsg.getState();
        if (eventMsg.getState() == 1 || eventMsg.getState() == 100) {
            activity.updateVipState(false);
        }
    }

    @Override
	public void onConfirm2() {
        this.activity.contentLayout.setVisibility(0);
	}
}
