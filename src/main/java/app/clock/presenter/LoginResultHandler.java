/*
 * Handles the outcome of a login request for ClockBasePresenter. accept saves the returned user
 * and grants premium when the server marks the user as VIP. It then hides loading and shows the
 * user. run, used as an Action, only hides loading and puts the view into its error state.
 */
package app.clock.presenter;

import app.clock.UserActionTracker;
import app.clock.UserSession;
import com.briroria.welverex.entity.LoginUser;
import app.contract.LoadingView;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Objects;

public final class LoginResultHandler implements Action, Consumer {
    public final ClockBasePresenter presenter;

    public LoginResultHandler(ClockBasePresenter clockBasePresenter) {
        this.presenter = clockBasePresenter;
    }

    @Override
    public final void accept(Object obj) {
        ClockBasePresenter clockBasePresenter = this.presenter;
        LoginUser loginUser = (LoginUser) obj;
        Objects.requireNonNull(clockBasePresenter);
        UserSession.saveLoginUser(loginUser);
        // The VIP byte is unboxed here, so the response must carry it. This step can grant premium
        // but never revokes it.
        if (!UserSession.isPremiumUser() && loginUser.getIsVip().byteValue() == 1) {
            UserSession.grantPremium();
        }
        // Checked again after the grant, so a newly premium user also has the action counters
        // reset and reporting enabled.
        if (UserSession.isPremiumUser()) {
            UserActionTracker.resetActions();
            UserActionTracker.setReportState(true);
        }
        ((LoadingView) clockBasePresenter.view).hideLoading();
        ((LoadingView) clockBasePresenter.view).showLoginUser(loginUser);
    }

    @Override
    public final void run() {
        ClockBasePresenter clockBasePresenter = this.presenter;
        ((LoadingView) clockBasePresenter.view).hideLoading();
        ((LoadingView) clockBasePresenter.view).setError(true);
    }
}
