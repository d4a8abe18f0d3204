/*
 * Key listener for one code field, holding that field's index in the dialog's codeFields. Index 0
 * is excluded because there is no earlier field to move back to.
 */
package app.dialog;

import android.view.KeyEvent;
import android.view.View;

public final class CodeKeyListener implements View.OnKeyListener {
    public final AuthCodeDialog dialog;
    public final int index;

    public CodeKeyListener(AuthCodeDialog authCodeDialog, int i) {
        this.dialog = authCodeDialog;
        this.index = i;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        AuthCodeDialog authCodeDialog = this.dialog;
        int i2 = this.index;
        /* Delete key on an empty field moves focus to the previous one. */
        if (keyEvent.getAction() == 0 && i == 67 && i2 > 0 && authCodeDialog.codeFields[i2].getText().length() == 0) {
            authCodeDialog.codeFields[i2 - 1].requestFocus();
        }
        // Returns false so the key still reaches the field's normal handling.
        return false;
    }
}
