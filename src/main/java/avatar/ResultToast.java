/*
 * Builds and shows a long, centered toast each time run() is called. It puts a 16dp icon to the
 * left of the text, chosen by resultCode, and leaves 8px padding before the message.
 */
package avatar;

import helper.AppHelper;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.connect.avatar.ImageActivity;

import res.ResourceLoader;

public class ResultToast implements Runnable {

    /** 所属的页面 */
    public final ImageActivity activity;
    /** 提示文字 */
    public final String text;
    public final int resultCode;

    public ResultToast(ImageActivity activity, String text, int result) {
        this.activity = activity;
        this.text = text;
        this.resultCode = result;
    }

    @Override
    public void run() {
        ImageActivity activity = this.activity;
        String text = this.text;
        int value = this.resultCode;
        // Duration 1 is Toast.LENGTH_LONG.
        Toast toast = Toast.makeText(activity, text, 1);
        LinearLayout toastView = (LinearLayout) toast.getView();
        ((TextView) toastView.getChildAt(0)).setPadding(8, 0, 0, 0);
        ImageView icon = new ImageView(activity);
        icon.setLayoutParams(new LinearLayout.LayoutParams(AppHelper.dpToPx(activity, 16.0f), AppHelper.dpToPx(activity, 16.0f)));
        // 0 表示成功，其余显示错误图标
        if (value == 0) {
            icon.setImageDrawable(ResourceLoader.loadDrawable("com.tencent.plus.ic_success.png", activity));
        } else {
            icon.setImageDrawable(ResourceLoader.loadDrawable("com.tencent.plus.ic_error.png", activity));
        }
        // Inserting at index 0, with orientation 0 (horizontal) and gravity 17 (center), puts the
        // icon left of the text and centers both.
        toastView.addView(icon, 0);
        toastView.setOrientation(0);
        toastView.setGravity(17);
        toast.setView(toastView);
        toast.setGravity(17, 0, 0);
        toast.show();
    }
}
