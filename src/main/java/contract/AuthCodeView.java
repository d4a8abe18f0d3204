package contract;

import app.contract.SimpleView;

/**
 * The auth-code login dialog as it declares itself: the login view of SimplePresenter.
 */
public interface AuthCodeView extends LoginView, SimpleView {
}
