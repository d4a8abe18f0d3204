/*
 * Forwards the back key from a SimpleDialogFragment's dialog to the hosting activity's
 * onBackPressed. It reaches the activity through the fragment's callback, which it casts to
 * StopWatchDialogCallback.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.briroria.welverex.view.StopWatchDialogCallback;

public class BackKeyListener implements DialogInterface.OnKeyListener {
    public final SimpleDialogFragment parent;

    public BackKeyListener(final SimpleDialogFragment parent) {
        this.parent = parent;
    }

    public boolean onKey(
        final DialogInterface dialogInterface,
        final int keyCode, final KeyEvent keyEvent)
    {
        // Key code 4 is KeyEvent.KEYCODE_BACK. If there is no callback, for example after onDetach
        // has cleared it, nothing happens.
        if (keyCode == 4) {
            SimpleDialogFragment.DialogCallback callback = this.parent.callback;
            if (callback != null) {
                final StopWatchDialogCallback callback_ =
                    (StopWatchDialogCallback) callback;
                callback_.host.connection.activity.onBackPressed();
            }
        }
        // Returns false so the dialog still handles the key itself.
        return false;
    }
}
