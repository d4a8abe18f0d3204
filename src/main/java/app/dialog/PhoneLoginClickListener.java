/*
 * Handles clicks in the login dialog's code-request area. Action 0 dismisses the dialog. Action 1
 * validates the phone number, starts the dialog's resend countdown and asks the API for an SMS
 * auth code through the presenter. Any other action hides the soft keyboard.
 */
package app.dialog;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.view.View;

import app.clock.presenter.ClockBasePresenter;
import app.clock.presenter.LoginResultHandler;
import app.clock.presenter.VerifyCodeErrorConsumer;
import app.contract.LoadingView;
import app.clock2.SmsCodeTimer;
import app.clock2.Toaster;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import network.ApiClients;

public final class PhoneLoginClickListener implements View.OnClickListener {

    public final int action;
    public final LoginDialog dialog;

    public PhoneLoginClickListener(LoginDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                dialog.dismiss();
                break;
            }

            case 1: {
                LoginDialog dialog = this.dialog;
                // An invalid number only shows a toast: the countdown does not start and no
                // request is sent.
                if (RegexUtils.isMobileExact(dialog.binding.etPhone.getText())) {
                    String phone = dialog.binding.etPhone.getText().toString();
                    // Start the resend countdown unless it is already running
                    SmsCodeTimer codeTimer = dialog.codeTimer;
                    // A countdown that is running with time left is left alone, but the SMS
                    // request below is still sent on every valid click.
                    if (codeTimer.remaining <= 0 || !codeTimer.running) {
                        codeTimer.running = true;
                        int totalSeconds = codeTimer.seconds;
                        // A configured length of zero or less falls back to 60 seconds. For
                        // example, seconds=0 sets remaining to 60.
                        if (totalSeconds <= 0) {
                            totalSeconds = 60;
                        }
                        codeTimer.remaining = totalSeconds;
                        // The button text is refreshed only when a button is attached. The timer
                        // starts either way.
                        if (codeTimer.button != null) {
                            codeTimer.updateText(totalSeconds);
                        }
                        codeTimer.start();
                    }
                    ClockBasePresenter presenter = (ClockBasePresenter) dialog.presenter;
                    ((LoadingView) presenter.view).showLoading("");
                    // fetchSmsAuthCode runs on the io scheduler and is observed on the main
                    // thread. The error consumer uses mode 0 here, where the login submission uses
                    // 1.
                    Completable request = ApiClients
                            .getClockUserApi()
                            .fetchSmsAuthCode(phone)
                            .subscribeOn(Schedulers.io());
                    Scheduler mainScheduler = AndroidSchedulers.mainThread();
                    // The subscription is handed to the presenter so that it can dispose of a
                    // request still in flight.
                    presenter.addDisposable(request.observeOn(mainScheduler)
                            .subscribe(new LoginResultHandler(presenter),
                                    new VerifyCodeErrorConsumer(presenter, 0)));
                } else {
                    Toaster.showToast("请输入正确手机号");
                }
                break;
            }

            default: {
                // Hides the keyboard for the dialog's root view.
                KeyboardUtils.hideSoftInput(dialog.binding.root);
                break;
            }
        }
    }
}
