/*
 * Shows login-flow failures on the LoadingView. Type 0 shows the verification-code failure text,
 * and any other type shows the login failure text. Both pass the same duration value and a true
 * flag to showMessage, and the throwable's details are not shown.
 */
package app.clock.presenter;

import app.contract.LoadingView;
import io.reactivex.functions.Consumer;

import java.util.Objects;

public final class VerifyCodeErrorConsumer implements Consumer {
    public final int type;
    public final ClockBasePresenter presenter;

    public VerifyCodeErrorConsumer(ClockBasePresenter clockBasePresenter, int i) {
        this.type = i;
        this.presenter = clockBasePresenter;
    }

    @Override
    public final void accept(Object obj) {
        int i2 = this.type;
        Integer duration = 1000;
        switch (i2) {
            case 0:
                ClockBasePresenter clockBasePresenter = this.presenter;
                Throwable th = (Throwable) obj;
                Objects.requireNonNull(clockBasePresenter);
                th.toString();
                ((LoadingView) clockBasePresenter.view).showMessage("获取验证码失败", duration, Boolean.TRUE);
                return;
            default:
                ClockBasePresenter clockBasePresenter2 = this.presenter;
                Throwable th2 = (Throwable) obj;
                ((LoadingView) clockBasePresenter2.view).showMessage("登录失败", duration, Boolean.TRUE);
                Objects.toString(th2);
                return;
        }
    }
}
