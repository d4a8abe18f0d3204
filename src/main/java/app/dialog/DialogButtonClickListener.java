/*
 * Handles clicks on LogoutDialog buttons, chosen by an action code. Code 0 logs out through the
 * dialog, asks the activity's ClockPresenter to refresh the user and closes the dialog, but only
 * when a listener is set. Any other code re-authenticates the stored user: phone users get a new
 * LoginDialog, and the rest have their session refreshed through the user API, with results sent
 * to the presenter. Both paths cast the listener to ClockActivityCallback, so any other listener
 * type throws ClassCastException.
 */
package app.dialog;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import android.view.View;

import app.clock.UserSession;
import app.clock.presenter.ClockPresenter;
import app.clock.presenter.ClockTickHandler;
import app.clock.presenter.LoginCallback;
import com.briroria.welverex.entity.LoginUser;
import com.briroria.welverex.view.ClockActivityCallback;
import java.util.Objects;
import network.ApiClients;
import app.dispatch.CallbackHandler;
import app.contract.ClockView;

public final class DialogButtonClickListener implements View.OnClickListener {
    /**
     * 0 means logout; any other value means log in again.
     */
    public final int action;
    public final LogoutDialog dialog;

    public DialogButtonClickListener(LogoutDialog logoutDialog, int action) {
        this.action = action;
        this.dialog = logoutDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                LogoutDialog logoutDialog = this.dialog;
                // Without a listener nothing happens, not even dismiss, so the dialog stays open.
                if (logoutDialog.listener != null) {
                    logoutDialog.logout();
                    ((ClockPresenter) ((ClockActivityCallback) logoutDialog.listener).activity.presenter).refreshUser();
                    logoutDialog.dismiss();
                    return;
                }
                return;
            default:
                LogoutDialog.Listener listener = this.dialog.listener;
                if (listener != null) {
                    ClockActivityCallback clockActivityCallback = (ClockActivityCallback) listener;
                    LoginUser loginUser = UserSession.getLoginUser();
                    if (loginUser != null) {
                        // Phone accounts go through code login in mode 0 instead of a session
                        // refresh, with a handler coded 9 on the activity callback receiving the
                        // result.
                        if ("phone".equals(loginUser.getThirdType())) {
                            LoginDialog loginDialog = new LoginDialog(0);
                            loginDialog.show(clockActivityCallback.activity.getSupportFragmentManager(), "PhoneLoginDialog");
                            loginDialog.listener = new CallbackHandler(clockActivityCallback, 9);
                            return;
                        }
                        // Flags the user for refresh before it is sent as the request body.
                        loginUser.setRefreshSession(true);
                        ClockPresenter clockPresenter = (ClockPresenter) clockActivityCallback.activity.presenter;
                        Objects.requireNonNull(clockPresenter);
                        ((ClockView) clockPresenter.view).showLoading("");
                        Single session = ApiClients.getClockUserApi().refreshSession(loginUser).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                        // Success goes to LoginCallback and errors go to ClockTickHandler with
                        // code 2; the same observer is also registered with the presenter as a
                        // disposable.
                        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new LoginCallback(clockPresenter), new ClockTickHandler(clockPresenter, 2));
                        session.subscribe(observer);
                        clockPresenter.addDisposable(observer);
                        return;
                    }
                    // With no stored user the click does nothing.
                    return;
                }
                return;
        }
    }
}
