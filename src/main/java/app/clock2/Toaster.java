/*
 * Shows a toast using the custom lay_toast layout at the bottom center, 50 dp from the edge. The
 * work is posted to the UI thread of the top activity, so showToast can be called from any thread.
 */
package app.clock2;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.briroria.welverex.R;
import com.briroria.welverex.base.BaseApplication;

/**
 * 统一的 Toast 工具类
 */
public class Toaster {

    public static void showToast(final String msg) {
        BaseApplication app = BaseApplication.instance;

        final Activity runOnActivity = ActivityUtils.getTopActivity();
        // With no live top activity there is no UI thread to post to, so the message is dropped,
        // not queued.
        if (runOnActivity == null || runOnActivity.isFinishing()) {
            return;
        }

        runOnActivity.runOnUiThread(() -> {
            Toast toastStart = Toast.makeText(app, msg, Toast.LENGTH_SHORT);
            // Inflates with the application context rather than the activity, so the toast does
            // not hold a reference to the activity.
            ConstraintLayout toastView = (ConstraintLayout) LayoutInflater.from(app).inflate(R.layout.lay_toast, null);
            TextView tv_msg = toastView.findViewById(R.id.tv_msg);
            tv_msg.setText(msg);
            toastStart.setView(toastView);
            toastStart.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, SizeUtils.dp2px(50));
            toastStart.setDuration(Toast.LENGTH_SHORT);
            toastStart.show();
        });
    }
}
