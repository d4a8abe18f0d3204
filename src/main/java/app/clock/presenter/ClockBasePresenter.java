package app.clock.presenter;

import androidx.appcompat.widget.l_2;

import contract.LoadingView;
import contract.LoginPresenter;

/**
 * Presenter base for login screens that report to a LoadingView.
 */
public class ClockBasePresenter extends l_2 implements LoginPresenter {
    public ClockBasePresenter(LoadingView loadingView) {
        super(loadingView);
    }
}
