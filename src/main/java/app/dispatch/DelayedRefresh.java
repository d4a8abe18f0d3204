package app.dispatch;

import com.briroria.welverex.service.FloatClockService;
import com.briroria.welverex.view.ClockNetworkListener;
import com.briroria.welverex.view.custom.ClockDigitalViewNew;
import com.davemorrissey.labs.subscaleview.ImageSource;

import app.dialog.PhotoPreviewDialog;

/**
 * Refreshes posted to a view or handler queue; {@code kind} selects the target.
 */
public final class DelayedRefresh implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedRefresh(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                // The floating view was never created (no overlay permission), so the service has
                // nothing to show.
                FloatClockService service = (FloatClockService) target;
                service.stopSelf();
                return;
            }
            case 7: {
                // Offline: refresh the clock without loading the weather.
                ClockNetworkListener listener = (ClockNetworkListener) target;
                listener.activity.refreshClock(false, false);
                return;
            }
            case 9: {
                // Lays the digits out again once the visibility changes have been applied.
                ClockDigitalViewNew clockView = (ClockDigitalViewNew) target;
                clockView.requestLayout();
                return;
            }
            default: {
                // Shows the rotated bitmap.
                PhotoPreviewDialog dialog = (PhotoPreviewDialog) target;
                dialog.binding.imageOriginView.setImage(ImageSource.bitmap(dialog.bitmap));
                return;
            }
        }
    }
}
