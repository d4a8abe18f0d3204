package contract;

import com.briroria.welverex.entity.LoginUser;

import app.runtime.LoadingView;

/**
 * The auth-code login dialog. The dispatchers name three of its steps differently: an expired
 * code closes the dialog, a failed login clears the fields, and resuming focuses the first one.
 */
public interface LoginView extends LoadingView {
    void showLoading(String message);

    void hideLoading();

    void showMessage(String message, Integer duration, Boolean needFinish);

    void onLoginSuccess(LoginUser loginUser);

    void clearCodeFields();

    void focusFirstField();

    void dismissOnError();

    default void onAuthCodeExpired() {
        dismissOnError();
    }

    default void onLoginFailed() {
        clearCodeFields();
    }

    default void resumeLogin() {
        focusFirstField();
    }
}
