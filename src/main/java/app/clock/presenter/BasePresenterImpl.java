package app.clock.presenter;

import androidx.appcompat.widget.l_2;

import contract.BasePresenter;
import contract.BaseView;

/**
 * Presenter base for a BaseView.
 */
public class BasePresenterImpl extends l_2 implements BasePresenter {
    public BasePresenterImpl(BaseView baseView) {
        super(baseView);
    }
}
