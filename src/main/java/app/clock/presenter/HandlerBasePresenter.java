/*
 * Adapts MvpPresenter to the HandlerPresenter contract. Because the constructor calls new
 * Handler(), it must run on a thread that has a Looper.
 */
package app.clock.presenter;

import android.os.Handler;


import contract.HandlerPresenter;
import contract.HandlerView;

public class HandlerBasePresenter extends MvpPresenter implements HandlerPresenter {
    public HandlerBasePresenter(HandlerView handlerView) {
        super(handlerView);
        new Handler();
    }
}
