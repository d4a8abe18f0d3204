/*
 * Handles the two buttons of StopWatchDialog, with the type chosen when the listener is created.
 * Type 0 closes the dialog, and any other type opens CountdownSceneActivity and then closes it.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;

import com.briroria.welverex.view.CountdownSceneActivity;

public final class CountdownDialogClickHandler
implements View.OnClickListener {
    public final int type;
    public final StopWatchDialog owner;

    public CountdownDialogClickHandler(StopWatchDialog countdownDialog, int type) {
        this.type = type;
        this.owner = countdownDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                this.owner.dismiss();
                return;
            }
            // StopWatchDialog wires type 1 here. The intent is built from the owner's current
            // activity, so the owner must still be attached when the click arrives.
            default: {
                StopWatchDialog countdownDialog = this.owner;
                countdownDialog.startActivity(new Intent(countdownDialog.getActivity(), CountdownSceneActivity.class));
                countdownDialog.dismiss();
                return;
            }
        }
    }
}
