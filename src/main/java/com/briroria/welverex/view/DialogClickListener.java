/*
 * A dialog button handler whose action depends on kind: kind 0 finishes the StopWatchActivity held
 * as target, and any other kind unchecks the FloatingClockPopup's show checkbox and dismisses the
 * dialog. The target must be of the type its kind casts to.
 */
package com.briroria.welverex.view;

import android.content.DialogInterface;

import app.dialog.FloatingClockPopup;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                int value = StopWatchActivity.INITIAL_VALUE;
                ((StopWatchActivity) this.target).finish();
                break;
            default:
                ((FloatingClockPopup) this.target).showCheckBox.setChecked(false);
                dialog.dismiss();
        }

    }
}
