/*
 * Consumer that OrderVerifier uses both for order query results and for retry timer ticks, chosen
 * by mode. For a paid order it records the confirmation time and the order in preferences, grants
 * premium, publishes an event, hands the order to the listener on the main thread, clears the
 * pending order and syncs the user. State 1 leads to one 30-second recheck before failure. Any
 * other state, or a null order, posts DispatchRunnable action 4 and clears the pending order.
 */
package app.payment;

import android.os.SystemClock;


import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.entity.EventMsg;
import com.briroria.welverex.entity.PayOrder;
import com.briroria.welverex.entity.Skin;

import app.dispatch.ActionConsumer;
import app.dispatch.DispatchRunnable;

import app.dialog.MusicVideoDialog;
import app.dialog.SkinListDialog;

import app.clock2.RawQuery;

import java.util.Objects;

import json.GsonHolder;

import app.clock.UserSession;

public final class VerifyResultHandler implements io.reactivex.functions.Consumer, MusicVideoDialog.DismissListener {
    public final int mode;
    public final Object owner;
    public final Object payload;
    public final int retryCount;

    public VerifyResultHandler(OrderVerifier owner, Long orderId, int retryCount, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.payload = orderId;
        this.retryCount = retryCount;
    }

    // Mode 0 handles the order query result, any other mode the retry timer tick.
    @Override
    public void accept(Object obj) {
        switch (mode) {
            case 0: {
                OrderVerifier orderVerifier = (OrderVerifier) owner;
                Long orderId = (Long) payload;
                int retryCount = this.retryCount;
                PayOrder payOrder = (PayOrder) obj;
                // A cleared order means the loop was cancelled while the query was in flight.
                if (orderVerifier.pendingOrder == null) {
                    return;
                }
                if (orderVerifier.verifying.get()) {
                    // A null order or null state falls through to the final branch below.
                    Byte stateByte = payOrder != null ? payOrder.getOrderState() : null;
                    int STATE_PAID = 2;
                    if (stateByte != null && stateByte.byteValue() == STATE_PAID) {
                        PayOrder pendingOrder = orderVerifier.pendingOrder;
                        if (pendingOrder == null) {
                            return;
                        }
                        ActionConsumer config = orderVerifier.config;
                        Objects.requireNonNull(config);
                        long timestamp = SystemClock.elapsedRealtime();
                        ((SPUtils) orderVerifier.storage.prefs).put("last_local_vip_confirm_ts", timestamp);
                        OrderStorage orderStorage = orderVerifier.storage;
                        Objects.requireNonNull(orderStorage);
                        // Stores the order returned by the server, not the saved pending copy.
                        PayOrder storedOrder = OrderStorage.toStored(payOrder);
                        String json = GsonHolder.getInstance().toJson(storedOrder);
                        ((SPUtils) orderStorage.prefs).put("KEY_PAY_ORDER", json);
                        UserSession.grantPremium();
                        RawQuery eventBus = orderVerifier.eventBus;
                        EventMsg eventMsg = new EventMsg(String.valueOf(true), 100);
                        ((io.reactivex.subjects.Subject) eventBus.args).onNext(eventMsg);
                        // The listener gets the server's order on the main thread.
                        // clearPendingOrder runs right after posting, which disposes the finished
                        // subscription and resets verifying.
                        MainThreadTask mainThreadTask = new MainThreadTask(orderVerifier, payOrder, 0);
                        io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(mainThreadTask);
                        orderVerifier.clearPendingOrder();
                        UserSession.syncLoginUser();
                        return;
                    }
                    if (stateByte != null && stateByte.byteValue() == 1) {
                        // Example: the first query uses count 0, so state 1 waits 30 seconds and
                        // queries again with count 1, and state 1 a second time fails. A count
                        // already raised by error retries fails at once.
                        int attempt = retryCount;
                        if (attempt < 1) {
                            int nextRetry = attempt + 1;
                            long waitTime = 30000L;
                            orderVerifier.scheduleVerify(orderId, nextRetry, waitTime);
                            return;
                        }
                        orderVerifier.verifying.set(false);
                        orderVerifier.notifyOrderFailed();
                        return;
                    }
                    // Reached for a null order, a null state, or any state other than 1 and 2.
                    DispatchRunnable notifyTask = new DispatchRunnable(orderVerifier, 4);
                    io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(notifyTask);
                    orderVerifier.clearPendingOrder();
                }
                break;
            }
            default: {
                OrderVerifier orderVerifier = (OrderVerifier) owner;
                Long orderId = (Long) payload;
                int retryCount = this.retryCount;
                Long tick = (Long) obj;
                // The tick value is ignored; verifyOrder itself rechecks pendingOrder and
                // verifying before querying.
                orderVerifier.verifyOrder(orderId, retryCount);
                break;
            }
        }
    }

    public VerifyResultHandler(SkinListDialog owner, int retryCount, Skin payload) {
        this.mode = 2;
        this.owner = owner;
        this.retryCount = retryCount;
        this.payload = payload;
    }
}
