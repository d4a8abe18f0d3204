/*
 * Shows the given text in a toast using the app's lay_toast layout, placed at the bottom center 50
 * dp from the edge. It is a Runnable so the work can be posted to a thread with a Looper, such as
 * the main thread.
 */
package app.clock2;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.briroria.welverex.R;
import com.briroria.welverex.base.BaseApplication;

public class ToastRunnable implements Runnable {

    public final BaseApplication app;
    public final String text;

    public ToastRunnable(BaseApplication app, String text) {
        this.app = app;
        this.text = text;
    }

    @Override
    public void run() {
        Toast toastStart = Toast.makeText(app, text, Toast.LENGTH_SHORT);
        // Inflated from the application context with no parent, so the root view's layout params
        // from XML are not applied.
        ConstraintLayout toastView = (ConstraintLayout) LayoutInflater.from(app).inflate(R.layout.lay_toast, null);
        TextView tv_msg = toastView.findViewById(R.id.tv_msg);
        tv_msg.setText(text);
        toastStart.setView(toastView);
        toastStart.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, SizeUtils.dp2px(50));
        // This overrides the LENGTH_SHORT passed to makeText, so the toast stays for the long
        // duration.
        toastStart.setDuration(Toast.LENGTH_LONG);
        toastStart.show();
    }
}
