/*
 * Adapts MvpPresenter to the BasePresenter contract by passing the given view straight to the
 * superclass constructor.
 */
package app.clock.presenter;


import contract.BasePresenter;
import contract.BaseView;

public class BasePresenterImpl extends MvpPresenter implements BasePresenter {
    public BasePresenterImpl(BaseView baseView) {
        super(baseView);
    }
}
