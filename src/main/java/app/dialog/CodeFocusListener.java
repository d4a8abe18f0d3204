/*
 * Reacts when a code field gains focus. If every field in the dialog's codeFields is still empty,
 * it clears that focus and posts a runnable on the first field so entry starts there. Once any
 * field holds text, focus is left alone.
 */
package app.dialog;

import android.view.View;
import android.widget.EditText;

import app.dispatch.DispatchRunnable;

public final class CodeFocusListener implements View.OnFocusChangeListener {
    public final AuthCodeDialog dialog;

    public CodeFocusListener(AuthCodeDialog authCodeDialog) {
        this.dialog = authCodeDialog;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        AuthCodeDialog authCodeDialog = this.dialog;
        if (z) {
            EditText[] editTextArr = authCodeDialog.codeFields;
            int length = editTextArr.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    /* No code has been entered, so reset focus to the first input, otherwise do nothing. */
                    view.clearFocus();
                    // Posted rather than run at once, so it runs after the current focus change
                    // has finished.
                    authCodeDialog.codeFields[0].post(new DispatchRunnable(authCodeDialog, 12));
                    return;
                } else if (editTextArr[i].getText().length() != 0) {
                    return;
                } else {
                    i++;
                }
            }
        }
    }
}
