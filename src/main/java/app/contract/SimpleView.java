package app.contract;

import app.runtime.LoadingView;

/**
 * View of SimplePresenter (the auth-code login dialog).
 */
public interface SimpleView extends LoadingView {
}
