package app.dialog;

import android.os.CountDownTimer;

/**
 * Shows the time left on the verify-code dialog as minutes and seconds, and closes the dialog when
 * time runs out.
 */
public class CodeCountDownTimer extends CountDownTimer {

    public final VerifyCodeDialog dialog;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CodeCountDownTimer(VerifyCodeDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds, truncated. For example, 125000 ms gives s = 125, shown as "02:05".
        long s = millisUntilFinished / 1000;
        dialog.countdownView.setText(String.format("%02d:%02d", s / 60, s % 60));
    }

    @Override
    public void onFinish() {
        // Allows state loss because the timer can finish after the host has saved its state.
        dialog.dismissAllowingStateLoss();
    }
}
