package app.clock.presenter;

import app.clock.UserActionTracker;
import app.clock.UserSession;
import com.briroria.welverex.entity.LoginUser;
import contract.LoadingView;
import functions.RunAction;
import functions.ValueConsumer;

import java.util.Objects;

/**
 * Login callbacks. accept handles a successful LoginUser; run handles failure by hiding loading
 * and flagging an error.
 */
public final class LoginResultHandler implements RunAction, ValueConsumer {
    public final ClockBasePresenter presenter;

    public LoginResultHandler(ClockBasePresenter clockBasePresenter) {
        this.presenter = clockBasePresenter;
    }

    @Override // functions.ValueConsumer
    public final void accept(Object obj) {
        ClockBasePresenter clockBasePresenter = this.presenter;
        LoginUser loginUser = (LoginUser) obj;
        Objects.requireNonNull(clockBasePresenter);
        UserSession.saveUser(loginUser);
        // The VIP flag is only ever raised here, never cleared. getIsVip must be non-null or the
        // unboxing throws.
        if (!UserSession.isVip() && loginUser.getIsVip().byteValue() == 1) {
            UserSession.setVip();
        }
        // Tracking runs for any VIP session, including one that was already VIP before this login.
        if (UserSession.isVip()) {
            UserActionTracker.refresh();
            UserActionTracker.setVipState(true);
        }
        ((LoadingView) clockBasePresenter.a).hideLoading();
        ((LoadingView) clockBasePresenter.a).showLoginUser(loginUser);
    }

    @Override // functions.RunAction
    public final void run() {
        ClockBasePresenter clockBasePresenter = this.presenter;
        ((LoadingView) clockBasePresenter.a).hideLoading();
        ((LoadingView) clockBasePresenter.a).setError(true);
    }
}
