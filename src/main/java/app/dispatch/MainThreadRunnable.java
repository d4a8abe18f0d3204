package app.dispatch;

import app.clock.presenter.OrderPresenter;
import app.contract.OrderView;

/**
 * Presenter follow-ups scheduled on the main thread; {@code kind} selects the call site.
 */
public final class MainThreadRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public MainThreadRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 3: the WeChat order failed; the purchase screen may pay again.
        OrderPresenter presenter = (OrderPresenter) target;
        OrderView view = (OrderView) presenter.view;
        if (view != null) {
            view.hideLoading();
            view.enablePayButton();
        }
    }
}
