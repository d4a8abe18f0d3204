/*
 * Handles a click on either dialog button by asking OverlayPermission to request its permission
 * with the FloatingClockPopup's context, then dismisses the clicked dialog.
 */
package app.dialog;

import android.content.DialogInterface;
import permission.OverlayPermission;

public final class CacheClearClickListener implements DialogInterface.OnClickListener {
    public final FloatingClockPopup host;

    public CacheClearClickListener(FloatingClockPopup floatingClockPopup) {
        this.host = floatingClockPopup;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        OverlayPermission.getInstance().requestPermission(this.host.context);
        dialogInterface.dismiss();
    }
}
