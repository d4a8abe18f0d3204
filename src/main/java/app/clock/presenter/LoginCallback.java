/*
 * Handles a logged-in user for ClockPresenter and, as a ClockTicker tick listener, forwards each
 * tick's processMillis to showLoginError.
 */
package app.clock.presenter;

import com.briroria.welverex.entity.LoginUser;

import java.util.Objects;

import app.clock.UserActionTracker;
import app.clock.UserSession;
import app.clock2.ClockTicker;
import app.contract.ClockView;
import io.reactivex.functions.Consumer;

public final class LoginCallback implements ClockTicker.TickListener, Consumer {
    public final ClockPresenter presenter;

    public LoginCallback(ClockPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object user) {
        LoginUser loginUser = (LoginUser) user;
        Objects.toString(loginUser);
        UserSession.saveLoginUser(loginUser);
        // Premium is granted locally only when it is not already held and the returned user has
        // isVip equal to 1.
        if (!UserSession.isPremiumUser() && loginUser.getIsVip().byteValue() == 1) {
            UserSession.grantPremium();
        }
        // Checked again after granting, so a user just upgraded above also has tracked actions
        // reset and reporting turned on.
        if (UserSession.isPremiumUser()) {
            UserActionTracker.resetActions();
            UserActionTracker.setReportState(true);
        }
        ((ClockView) presenter.view).hideLoading();
        ((ClockView) presenter.view).onLoginSuccess(loginUser);
    }

    @Override
    public void onTick(int processMillis) {
        ((ClockView) presenter.view).showLoginError(processMillis);
    }
}
