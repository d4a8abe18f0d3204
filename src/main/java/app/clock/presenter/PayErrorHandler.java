/*
 * Error consumer for OrderPresenter's payment flow; both kinds first clear the pending order that
 * AlarmListLoader's payment branch saved.
 */
package app.clock.presenter;

import app.contract.OrderView;
import app.dispatch.MainThreadRunnable;
import app.payment.OrderVerifier;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public final class PayErrorHandler implements Consumer {
    public final int kind;
    public final OrderPresenter presenter;

    public PayErrorHandler(OrderPresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            // Updates the view directly, so this kind must already run on the main thread.
            case 0:
                OrderVerifier.Holder.INSTANCE.clearPendingOrder();
                ((OrderView) presenter.view).hideLoading();
                ((OrderView) presenter.view).enablePayButton();
                break;
            default:
                OrderVerifier.Holder.INSTANCE.clearPendingOrder();
                // This kind posts its view work to the main thread instead of touching the view
                // here.
                AndroidSchedulers.mainThread().scheduleDirect(new MainThreadRunnable(presenter, 3));
                break;
        }
    }
}
