/*
 * Handles a click on the skin picker by having the SkinPickerDialog apply its chosen skin and then
 * close. The action code picks a branch, but both branches do the same two steps.
 */
package app.dialog;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Action code given by the creator; any value leads to the same apply-then-dismiss path.
     */
    public final int action;
    public final SkinPickerDialog dialog;

    public ActionClickListener(SkinPickerDialog skinPickerDialog, int i) {
        this.action = i;
        this.dialog = skinPickerDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                SkinPickerDialog skinPickerDialog = this.dialog;
                // The skin is applied before dismiss, so the dialog's state is still there when
                // applySkin reads it.
                skinPickerDialog.applySkin();
                skinPickerDialog.dismiss();
                return;
            default:
                SkinPickerDialog skinPickerDialog2 = this.dialog;
                skinPickerDialog2.applySkin();
                skinPickerDialog2.dismiss();
                return;
        }
    }
}
