/*
 * When the popup's AlertDialog appears, colors its positive button with the popup's clock color
 * and its negative button a fixed grey.
 */
package app.dialog;

import android.content.DialogInterface;
import android.graphics.Color;

import androidx.appcompat.app.AlertDialog;
import color.ContrastCalculator;

public final class DialogButtonColorListener implements DialogInterface.OnShowListener {
    public final AlertDialog alertDialog;
    public final FloatingClockPopup host;

    public DialogButtonColorListener(FloatingClockPopup floatingClockPopup, AlertDialog alertDialog) {
        this.host = floatingClockPopup;
        this.alertDialog = alertDialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        FloatingClockPopup floatingClockPopup = this.host;
        AlertDialog alertDialog = this.alertDialog;
        int buttonColor = floatingClockPopup.color;
        // fall back to a default color when the clock color is too close to white
        if (ContrastCalculator.contrastRatio(buttonColor, -1) <= 2.0d) {
            buttonColor = Color.parseColor("#07f7b0");
        }
        // -1 and -2 are the positive and negative button ids. getButton returns them only once the
        // dialog is shown, which is why this runs in onShow.
        alertDialog.getButton(-1).setTextColor(buttonColor);
        alertDialog.getButton(-2).setTextColor(Color.parseColor("#747474"));
    }
}
