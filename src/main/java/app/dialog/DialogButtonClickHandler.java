/*
 * Handles clicks inside VipPromptDialog. Type 0 closes the prompt, and any other type replaces it
 * with a PaymentDialog shown in the purchasing activity.
 */
package app.dialog;

import android.view.View;

import com.briroria.welverex.view.InPurchasingActivity;
import com.briroria.welverex.view.InPurchasingCallback;
import com.briroria.welverex.view.PaymentSelectionHandler;

public final class DialogButtonClickHandler
implements View.OnClickListener {
    public final int type;
    public final VipPromptDialog owner;

    public DialogButtonClickHandler(VipPromptDialog vipPromptDialog, int type) {
        this.type = type;
        this.owner = vipPromptDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                this.owner.dismiss();
                return;
            }
            default: {
                VipPromptDialog promptDialog = this.owner;
                VipPromptDialog.VipPromptListener listener = promptDialog.listener;
                // When no listener has been set, the click does nothing and the prompt stays open.
                if (listener != null) {
                    // The listener must be an InPurchasingCallback, otherwise the cast throws
                    // ClassCastException. Its activity supplies the fragment manager, and it is
                    // also wrapped in a PaymentSelectionHandler that becomes the new dialog's
                    // listener.
                    InPurchasingActivity activity = ((InPurchasingCallback) listener).activity;
                    PaymentDialog paymentDialog = new PaymentDialog();
                    paymentDialog.show(activity.getSupportFragmentManager(), "SelectPaymentDialog");
                    paymentDialog.listener = new PaymentSelectionHandler(activity);
                    promptDialog.dismiss();
                }
                return;
            }
        }
    }
}
