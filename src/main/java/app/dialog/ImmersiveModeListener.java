/*
 * Whenever the dialog's system UI visibility changes, ORs the fixed mask 4610 back into the decor
 * view's flags, keeping any flags already set and restoring those that were cleared.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

public final class ImmersiveModeListener implements View.OnSystemUiVisibilityChangeListener {
    public final Dialog dialog;

    public ImmersiveModeListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnSystemUiVisibilityChangeListener
    public final void onSystemUiVisibilityChange(int visibility) {
        View decorView = this.dialog.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 4610);
    }
}
