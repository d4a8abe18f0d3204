/*
 * Runs when the floating clock popup closes. It cancels the hide task still pending on the popup's
 * handler, which FloatClockSwitchHandler posts with a 200 ms delay, and stops FloatClockService.
 */
package app.dialog;

import android.content.Intent;
import android.widget.PopupWindow;

import com.briroria.welverex.service.FloatClockService;

public final class FloatClockDismissListener
implements PopupWindow.OnDismissListener {
    public final FloatingClockPopup controller;

    public FloatClockDismissListener(FloatingClockPopup floatingClockPopup) {
        this.controller = floatingClockPopup;
    }

    @Override
    public final void onDismiss() {
        FloatingClockPopup popup = this.controller;
        popup.handler.removeCallbacks(popup.hideRunnable);
        popup.context.stopService(new Intent(popup.context, FloatClockService.class));
    }
}
