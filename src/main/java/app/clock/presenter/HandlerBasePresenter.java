package app.clock.presenter;

import android.os.Handler;

import androidx.appcompat.widget.l_2;

import contract.HandlerPresenter;
import contract.HandlerView;

/**
 * Presenter base for a HandlerView.
 */
public class HandlerBasePresenter extends l_2 implements HandlerPresenter {
    public HandlerBasePresenter(HandlerView handlerView) {
        super(handlerView);
        new Handler();
    }
}
