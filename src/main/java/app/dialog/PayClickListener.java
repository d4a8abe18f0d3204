/*
 * Handles clicks on PaymentDialog: code 0 only closes it, and any other code starts a payment and
 * then closes it. The payment creates an order for the logged-in user with the byte 3 and the
 * activity's productId, then maps it through AlarmListLoader with a PayTask. The result is
 * delivered on the main thread to AdDownloadConfirms.instance, and errors go to PayErrorHandler
 * with code 0. The observer is registered with the OrderPresenter as a disposable.
 */
package app.dialog;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.Scheduler;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.entity.LoginUser;
import com.briroria.welverex.entity.PayOrder;
import com.briroria.welverex.view.InPurchasingActivity;
import com.briroria.welverex.view.InPurchasingCallback2;

import app.clock.UserSession;
import app.clock.presenter.AlarmListLoader;
import app.clock.presenter.OrderPresenter;
import app.clock.presenter.PayErrorHandler;
import app.dispatch.AdDownloadConfirms;
import contract.PayView;
import java.util.Objects;

public final class PayClickListener implements View.OnClickListener {
    public final int action;
    public final PaymentDialog dialog;

    public PayClickListener(PaymentDialog paymentDialog, int action) {
        this.action = action;
        this.dialog = paymentDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                PaymentDialog paymentDialog = this.dialog;
                // The listener must be an InPurchasingCallback2; its activity supplies the
                // presenter, the product id and the Activity for PayTask.
                PaymentDialog.PaymentSelectionListener listener = paymentDialog.listener;
                if (listener != null) {
                    InPurchasingCallback2 inPurchasingCallback2 = (InPurchasingCallback2) listener;
                    // Cleared before the payment starts, as ButtonClickListener also does before
                    // starting another activity.
                    BaseApplication.appLaunchFlag = false;
                    PayTask payTask = new PayTask(inPurchasingCallback2.activity);
                    InPurchasingActivity inPurchasingActivity = inPurchasingCallback2.activity;
                    OrderPresenter orderPresenter = inPurchasingActivity.presenter;
                    String productId = inPurchasingActivity.productId;
                    Objects.requireNonNull(orderPresenter);
                    LoginUser loginUser = UserSession.getLoginUser();
                    // Example: with no saved user, userId is 0 and the order is still requested.
                    long userId = loginUser == null ? 0L : loginUser.getId().longValue();
                    ((PayView) orderPresenter.view).showLoading("");
                    Single<PayOrder> order = orderPresenter.createOrder(userId, (byte) 3, productId);
                    Scheduler io = Schedulers.io();
                    // subscribeOn and the first observeOn both use io, so order creation and the
                    // PayTask map both run off the main thread; only the final result moves to the
                    // main thread.
                    Single payment = order.subscribeOn(io).observeOn(io).map(new AlarmListLoader(payTask, 1)).observeOn(AndroidSchedulers.mainThread());
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(AdDownloadConfirms.instance, new PayErrorHandler(orderPresenter, 0));
                    payment.subscribe(observer);
                    orderPresenter.addDisposable(observer);
                }
                // Dismisses whether or not a listener was set, right after subscribing, so the
                // payment goes on with the dialog closed.
                paymentDialog.dismiss();
                return;
        }
    }
}
