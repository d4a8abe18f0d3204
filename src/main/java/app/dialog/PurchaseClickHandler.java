/*
 * Handles MusicVideoDialog2's buttons. Type 0 closes the dialog, and any other type records a
 * "vip" action, opens InPurchasingActivity and then closes it.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;

import com.briroria.welverex.view.InPurchasingActivity;

import app.clock.UserActionTracker;

public final class PurchaseClickHandler
implements View.OnClickListener {
    public final int type;
    public final MusicVideoDialog2 owner;

    public PurchaseClickHandler(MusicVideoDialog2 musicVideoDialog2, int type) {
        this.type = type;
        this.owner = musicVideoDialog2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                this.owner.dismiss();
                return;
            }
            default: {
                MusicVideoDialog2 dialog = this.owner;
                // The action is recorded under the class literal's name, "MusicVideoDialog2",
                // whatever the owner's runtime class is.
                UserActionTracker.recordAction(MusicVideoDialog2.class.getSimpleName(), "vip");
                dialog.startActivity(new Intent(dialog.getContext(), InPurchasingActivity.class));
                dialog.dismiss();
                return;
            }
        }
    }
}
