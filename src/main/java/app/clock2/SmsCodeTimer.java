/*
 * A countdown that updates a button once per second. While counting, the button shows the
 * remaining seconds and is grey and unclickable. At the end it shows the idle text in green and
 * becomes clickable again. The button field must be set for anything to appear; remaining holds
 * the seconds left.
 */
package app.clock2;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

public class SmsCodeTimer extends CountDownTimer {

    public TextView button;
    public int remaining; // 剩余秒数（0 表示可发送）
    public int seconds;
    public String textFormat = "获取验证码(%s)";
    public String idleText = "获取验证码";

    public boolean finished = false;
    // Set by the sender when a countdown starts; cleared when it ends.
    public boolean running = false;

    public SmsCodeTimer(int seconds, String textFormat, String idleText) {
        // A non-positive value falls back to 60 s for the timer while seconds and remaining keep
        // the given value. For example, 0 gives a 60000 ms countdown ticking every 1000 ms.
        super((seconds > 0 ? seconds : 60) * 1000, 1000);
        this.seconds = seconds;
        this.remaining = seconds;
        this.textFormat = textFormat;
        this.idleText = idleText;
    }

    public final void updateText(int sec) {
        if (button != null) {
            button.setClickable(false);
            button.setText(String.format(textFormat, sec));
        }
    }

    @Override
    public void onFinish() {
        // Resetting to 0 and clearing running marks the timer idle, so a new code can be
        // requested.
        remaining = 0;
        running = false;
        if (button != null) {
            button.setTextColor(Color.parseColor("#ff2af7b0"));
            button.setClickable(true);
            button.setText(idleText);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59400 ms left shows as 59.
        remaining = (int) (millisUntilFinished / 1000);
        updateText(remaining);
        if (button != null) {
            button.setTextColor(Color.parseColor("#CCCCCC"));
        }
    }

}
