/*
 * Login presenter type; it adds nothing to the login contract.
 */
package contract;

import app.contract.LoginContract;

public interface LoginPresenter extends LoginContract {
}
