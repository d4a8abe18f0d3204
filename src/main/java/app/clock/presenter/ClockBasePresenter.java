package app.clock.presenter;


import app.contract.LoadingView;
import contract.LoginPresenter;

/**
 * Presenter base for login screens that report to a LoadingView.
 */
public class ClockBasePresenter extends MvpPresenter implements LoginPresenter {
    public ClockBasePresenter(LoadingView loadingView) {
        super(loadingView);
    }
}
