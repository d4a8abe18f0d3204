package app.contract;

import com.briroria.welverex.entity.LoginUser;

/**
 * The phone login dialog as its presenter (ClockBasePresenter) drives it.
 */
public interface LoadingView extends app.runtime.LoadingView {
    void showLoading(String message);

    void hideLoading();

    void showMessage(String message, Integer errorNo, Boolean isFinish);

    void onLoginSuccess(LoginUser loginUser);

    void onCodeSent(boolean success);

    /**
     * Login result handler's name for onLoginSuccess.
     */
    default void showLoginUser(LoginUser loginUser) {
        onLoginSuccess(loginUser);
    }

    /**
     * Login result handler's name for onCodeSent: called when the code request completed.
     */
    default void setError(boolean success) {
        onCodeSent(success);
    }
}
