package app.dialog;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Counts down the wait before another code may be requested in the phone-binding dialog; the
 * button shows the seconds left and is enabled again at the end.
 */
public class ResendCodeTimer extends CountDownTimer {
    public final AccountBindDialogFragment fragment;
    public final Button button;

    public ResendCodeTimer(AccountBindDialogFragment fragment, long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Ticks after the dialog is gone change nothing.
        if (!fragment.isAdded()) {
            return;
        }
        button.setEnabled(false);
        button.setText("重新获取(" + (millisUntilFinished / 1000) + "s)");
    }

    @Override
    public void onFinish() {
        if (!fragment.isAdded()) {
            return;
        }
        button.setEnabled(true);
        button.setText("获取验证码");
    }
}
