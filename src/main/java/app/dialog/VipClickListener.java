/*
 * Handles clicks in MusicVideoDialog. Action 0 dismisses the dialog. Any other action records a
 * "vip" action under MusicVideoDialog's class name, opens InPurchasingActivity and then dismisses.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;

import app.clock.UserActionTracker;
import com.briroria.welverex.view.InPurchasingActivity;

public final class VipClickListener implements View.OnClickListener {

    public final int action;
    public final MusicVideoDialog fragment;

    public VipClickListener(MusicVideoDialog fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                fragment.dismiss();
                break;
            }

            default: {
                MusicVideoDialog fragment = this.fragment;
                // The class's simple name is used as the source label when the tap is recorded
                // through UserActionTracker.
                UserActionTracker.recordAction(MusicVideoDialog.class.getSimpleName(), "vip");
                fragment.startActivity(new Intent(fragment.getContext(), InPurchasingActivity.class));
                fragment.dismiss();
                break;
            }
        }
    }
}
