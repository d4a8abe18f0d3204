/*
 * Presenter bound to a SimpleView, holding a public count that starts at 0.
 */
package app.clock.presenter;

import app.contract.SimpleView;

public class SimplePresenter extends MvpPresenter {
    public int count = 0;

    public SimplePresenter(SimpleView view) {
        super(view);
    }

}
