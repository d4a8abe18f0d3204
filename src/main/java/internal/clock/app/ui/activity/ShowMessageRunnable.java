package internal.clock.app.ui.activity;

import com.briroria.welverex.ui.activity.HuaweiLoginActivity;

import app.clock2.Toaster;

/**
 * Shows a Huawei login message on the UI thread and closes the login screen.
 */
public final class ShowMessageRunnable implements Runnable {
    public final HuaweiLoginActivity activity;
    public final String message;

    public ShowMessageRunnable(HuaweiLoginActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toaster.showToast(message);
        activity.finish();
    }
}
