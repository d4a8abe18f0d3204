package internal.clock.app.ui.activity;

import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.entity.LoginUser;
import com.briroria.welverex.ui.activity.HuaweiLoginActivity;
import com.huawei.hms.support.account.result.AuthAccount;

import app.clock.UserSession;
import io.reactivex.functions.Action;
import network.ApiClients;

/**
 * Runs off the main thread after a Huawei sign-in: logs the account in to the clock server with
 * its ID token and reports the outcome through the activity's message.
 */
public final class AccountLoginCallback implements Action {
    public final HuaweiLoginActivity activity;
    public final AuthAccount authAccount;

    public AccountLoginCallback(HuaweiLoginActivity activity, AuthAccount authAccount) {
        this.activity = activity;
        this.authAccount = authAccount;
    }

    @Override
    public void run() {
        LoginUser loginUser = new LoginUser();
        loginUser.setThirdType("huawei");
        loginUser.setThirdIdPrimary(authAccount.getOpenId());
        loginUser.setAccessToken(authAccount.getIdToken());
        try {
            // Blocking is fine here: the callback already runs on a background scheduler.
            LoginUser user = ApiClients.getClockUserApi().login(loginUser).blockingGet();
            UserSession.saveLoginUser(user);
            if (!UserSession.isPremiumUser() && user.getIsVip() == 1) {
                UserSession.grantPremium();
            }
            BaseApplication.isLogin = true;
            activity.showMessage(activity.loginSuccessMessage);
        } catch (RuntimeException e) {
            activity.showMessage(activity.loginFailureMessage);
        }
    }
}
