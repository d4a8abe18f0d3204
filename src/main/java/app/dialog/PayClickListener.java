package app.dialog;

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

/**
 * Action 0 closes the payment dialog. Any other action starts an Alipay payment and then closes
 * the dialog whether or not a listener is set.
 */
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
                PaymentDialog.Listener listener = paymentDialog.listener;
                if (listener != null) {
                    // The listener must be an InPurchasingCallback2, since its activity supplies
                    // the presenter and the product id.
                    InPurchasingCallback2 inPurchasingCallback2 = (InPurchasingCallback2) listener;
                    BaseApplication.appLaunchFlag = false;
                    PayTask payTask = new PayTask(inPurchasingCallback2.activity);
                    InPurchasingActivity inPurchasingActivity = inPurchasingCallback2.activity;
                    OrderPresenter orderPresenter = inPurchasingActivity.presenter;
                    String productId = inPurchasingActivity.productId;
                    Objects.requireNonNull(orderPresenter);
                    LoginUser loginUser = UserSession.getLoginUser();
                    // When no user is logged in, the order is created with user id 0.
                    long userId = loginUser == null ? 0L : loginUser.getId().longValue();
                    ((PayView) orderPresenter.view).showLoading("");
                    l7.u_2<PayOrder> order = orderPresenter.createOrder(userId, (byte) 3, productId);
                    l7.t_2 io = i8.a_2.c;
                    // The order request and the pay step both run on io; only the final result is
                    // observed on the other scheduler.
                    l7.u_2 payment = new z7.c_2<>(order.j(io).f(io), new AlarmListLoader(payTask, 1)).f(m7.a_2.a());
                    t7.j_2 observer = new t7.j_2<>(AdDownloadConfirms.instance, new PayErrorHandler(orderPresenter, 0));
                    payment.b(observer);
                    orderPresenter.addDisposable(observer);
                }
                // The dialog closes right away, without waiting for the payment result.
                paymentDialog.dismiss();
                return;
        }
    }
}
