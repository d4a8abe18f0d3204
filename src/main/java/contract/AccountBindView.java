package contract;

import app.runtime.LoadingView;

/**
 * View of ClockBindPresenter (the account binding dialog).
 */
public interface AccountBindView extends LoadingView {
}
