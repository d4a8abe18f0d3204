/*
 * Handles clicks in the login dialog, choosing the branch from the action code. Code 0 dismisses
 * the dialog, 1 toggles the agreement flag and its icon, and any other value validates the phone
 * number and code and then submits a phone login. Submission goes through the dialog's presenter:
 * it shows loading, builds a LoginUser, and calls the login API on the io scheduler with results
 * observed on the main thread. The subscription is registered with the presenter so that it can be
 * disposed.
 */
package app.dialog;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import android.animation.ObjectAnimator;
import android.view.View;

import app.clock.UserSession;
import app.clock.presenter.ClockBasePresenter;
import app.clock.presenter.LoginResultHandler;
import app.clock.presenter.VerifyCodeErrorConsumer;
import app.contract.LoadingView;
import app.contract.LoginContract;
import app.clock2.Toaster;
import com.blankj.utilcode.util.RegexUtils;
import com.briroria.welverex.entity.LoginUser;
import network.ApiClients;

public final class LoginClickListener implements View.OnClickListener {

    /**
     * Fixed at construction. It selects the onClick branch, and each view gets its own instance.
     */
    public final int action;
    public final LoginDialog dialog;

    public LoginClickListener(LoginDialog dialog, int action) {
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
                // The assignment inside the condition flips sending and tests the new value. false
                // becomes true and shows the first icon; true becomes false and shows the second.
                if (dialog.sending = !dialog.sending) {
                    dialog.binding.ivAgree.setImageResource(2131230965);
                } else {
                    dialog.binding.ivAgree.setImageResource(2131230964);
                }
                break;
            }

            default: {
                LoginDialog dialog = this.dialog;
                // Checks run in order: exact mobile number, then codeSent, then a code of at least
                // 6 characters, then agreement. For example, a valid phone with code "12345" stops
                // at the code-length toast and sends nothing.
                if (RegexUtils.isMobileExact(dialog.binding.etPhone.getText())) {
                    if (dialog.codeSent) {
                        if (dialog.binding.etCode.getText().length() >= 6) {
                            boolean agree = dialog.sending;
                            if (!agree) {
                                // Shake the agreement row so the user notices it is not accepted
                                ObjectAnimator animator = ObjectAnimator
                                        .ofFloat(dialog.binding.layoutAgreement, "translationX", 0, -10, 10, 0, -10, 10, 0);
                                // The offsets 0, -10, 10, 0, -10, 10, 0 over 300 ms make two quick
                                // wiggles that end back at rest. No request is sent in this case.
                                animator.setDuration(300);
                                animator.start();
                            }
                            if (agree) {
                                String phone = dialog.binding.etPhone.getText().toString();
                                String code = dialog.binding.etCode.getText().toString();

                                LoginContract presenter = dialog.presenter;
                                int loginType = dialog.loginType;
                                ClockBasePresenter clockPresenter = (ClockBasePresenter) presenter;

                                LoginUser user = new LoginUser();
                                // For loginType 1 with a stored user, the request carries the
                                // refresh flag and the old session id. In every other case the
                                // LoginUser carries only the phone fields set below.
                                if (loginType == 1) {
                                    LoginUser loginUser = UserSession.getLoginUser();
                                    if (loginUser != null) {
                                        user.setRefreshSession(true);
                                        user.setSessionId(loginUser.getSessionId());
                                    }
                                }

                                ((LoadingView) clockPresenter.view).showLoading("");
                                // The phone number is sent as the primary third-party id under
                                // type "phone", with the typed code as the auth code.
                                user.setThirdType("phone");
                                user.setThirdIdPrimary(phone);
                                user.setAuthCode(code);
                                // The call runs on the io scheduler and results are delivered on
                                // the main thread, so the handlers can touch views.
                                Single observable = ApiClients
                                        .getClockUserApi()
                                        .login(user)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread());
                                LoginResultHandler successHandler = new LoginResultHandler(clockPresenter);
                                VerifyCodeErrorConsumer errorHandler = new VerifyCodeErrorConsumer(clockPresenter, 1);
                                // ConsumerSingleObserver routes success to LoginResultHandler and
                                // errors to VerifyCodeErrorConsumer (mode 1). It is also a
                                // Disposable, so adding it to the presenter lets the presenter
                                // cancel the request.
                                ConsumerSingleObserver pair = new ConsumerSingleObserver<>(successHandler, errorHandler);
                                observable.subscribe(pair);
                                clockPresenter.addDisposable(pair);
                                break;
                            }
                        } else {
                            Toaster.showToast("请输入6位数的验证码");
                            break;
                        }
                    } else {
                        Toaster.showToast("请获取验证码");
                    }
                } else {
                    Toaster.showToast("请输入正确手机号");
                }
                break;
            }
        }
    }
}
