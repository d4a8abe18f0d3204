package contract;

import app.runtime.LoadingView;

/**
 * The settings screen as the account view: loading, messages and the delete-account result.
 */
public interface AccountView extends LoadingView {
    void showLoading(String message);

    void hideLoading();

    void showMessage(String message, Integer duration, Boolean needFinish);

    void deleteAccountSuccess(boolean isSuccess);
}
