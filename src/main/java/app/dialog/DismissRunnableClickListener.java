/*
 * Click handler that first closes a given Dialog and then runs a caller-supplied Runnable.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

public final class DismissRunnableClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Runnable runnable;

    public DismissRunnableClickListener(Dialog dialog, Runnable runnable) {
        this.dialog = dialog;
        this.runnable = runnable;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        Runnable runnable = this.runnable;
        // The dialog is dismissed before the runnable, so anything the runnable shows appears
        // after the dialog has started closing.
        dialog.dismiss();
        runnable.run();
    }
}
