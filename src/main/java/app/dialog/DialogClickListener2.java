/*
 * Handles two FeedbackDialog clicks: action 0 dismisses the dialog, and any other code hides the
 * soft keyboard using the binding's root view.
 */
package app.dialog;

import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;

public final class DialogClickListener2 implements View.OnClickListener {
    public final int action;
    public final FeedbackDialog dialog;

    public DialogClickListener2(FeedbackDialog feedbackDialog, int i) {
        this.action = i;
        this.dialog = feedbackDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                /* Hide the soft keyboard. */
                KeyboardUtils.hideSoftInput(this.dialog.binding.root);
                return;
        }
    }
}
