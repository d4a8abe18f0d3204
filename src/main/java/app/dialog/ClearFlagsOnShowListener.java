/*
 * When the dialog is shown, clears window flag 8 on the window passed in at construction, which
 * need not be the shown dialog's own window.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.Window;

public final class ClearFlagsOnShowListener implements DialogInterface.OnShowListener {
    public final Window window;

    public ClearFlagsOnShowListener(Window window) {
        this.window = window;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        this.window.clearFlags(8);
    }
}
