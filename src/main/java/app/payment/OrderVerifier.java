package app.payment;

import android.os.SystemClock;

import androidx.lifecycle.k_2;

import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.entity.PayOrder;

import network.ApiClients;
import network.OrderApi;

import app.dispatch.ActionConsumer;
import app.dispatch.DispatchRunnable;

import app.clock2.RawQuery;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import json.GsonHolder;

import l7.t_2;
import l7.u_2;

import t7.j_2;

/**
 * Tracks one pending order at a time, with its start time stored under pending_pay_order keys. At
 * most one verification chain runs, guarded by verifying.
 */
public class OrderVerifier {
    public final OrderApi api;
    public final k_2 storage;
    public final ActionConsumer config;
    public final RawQuery eventBus;
    public PayOrder pendingOrder;
    public long pendingStartTime;
    public volatile n7.b_2 verifyTask;
    public volatile boolean forceNotify;
    public final AtomicBoolean verifying = new AtomicBoolean(false);
    public WeakReference<OrderListener> listenerRef;

    /**
     * INSTANCE is built on first access to Holder, not when OrderVerifier loads.
     */
    public static class Holder {
        public static final OrderVerifier INSTANCE = new OrderVerifier(ApiClients.getOrderApi(),
                new k_2(7), ActionConsumer.DEFAULT, RawQuery.getInstance());
    }

    public OrderVerifier(final OrderApi api, final k_2 storage, final ActionConsumer config, final RawQuery eventBus) {
        this.api = api;
        this.storage = storage;
        this.config = config;
        this.eventBus = eventBus;
    }

    public synchronized void clearPendingOrder() {
        this.pendingOrder = null;
        ((SPUtils) this.storage.b).remove("pending_pay_order");
        ((SPUtils) this.storage.b).remove("pending_pay_order_start");
        // verifyTask always holds the latest query or timer, so disposing it stops the whole retry
        // chain.
        if (this.verifyTask != null && !this.verifyTask.isDisposed()) {
            this.verifyTask.dispose();
        }
        this.verifyTask = null;
        // Resetting this lets a later startVerify win the compareAndSet again.
        this.verifying.set(false);
    }

    public void notifyOrderFailed() {
        ListenerNotifier notifier = new ListenerNotifier(this, 1);
        m7.a_2.a().c(notifier);
    }

    /**
     * false drops the pending order. true starts a chain and always asks for the start notice.
     */
    public void handleVerifyResult(boolean success) {
        if (!success) {
            DispatchRunnable notifyTask = new DispatchRunnable(this, 4);
            m7.a_2.a().c(notifyTask);
            this.clearPendingOrder();
        } else {
            this.startVerify(true);
        }

    }

    public final void scheduleVerify(Long orderId, int retryCount, long delayMs) {
        TimeUnit milliseconds = TimeUnit.MILLISECONDS;
        t_2 timerScheduler = i8.a_2.b;
        Objects.requireNonNull(milliseconds, "unit is null");
        Objects.requireNonNull(timerScheduler, "scheduler is null");
        u_2 observable = (new z7.k_2(delayMs, milliseconds, timerScheduler))
                .j(i8.a_2.c)
                .f(m7.a_2.a());
        VerifyResultHandler onSuccess = new VerifyResultHandler(this, orderId, retryCount, 1);
        p7.f_2 onError = r7.a_2.e;
        j_2 subscription = new j_2<>(onSuccess, onError);
        observable.b(subscription);
        // Replacing verifyTask keeps clearPendingOrder able to cancel the wait.
        this.verifyTask = subscription;
    }

    public synchronized void savePendingOrder(PayOrder order) {
        // An older order is cleared first, so its keys are removed and its running chain is
        // disposed.
        if (this.pendingOrder != null) {
            this.clearPendingOrder();
        }
        this.pendingOrder = order;
        ActionConsumer clock = this.config;
        Objects.requireNonNull(clock);
        this.pendingStartTime = SystemClock.elapsedRealtime();
        k_2 orderStorage = this.storage;
        Objects.requireNonNull(orderStorage);
        PayOrder storedOrder = k_2.j(order);
        String json = GsonHolder.getInstance().toJson(storedOrder);
        ((SPUtils) orderStorage.b).put("pending_pay_order", json);
        k_2 startStorage = this.storage;
        long startTime = this.pendingStartTime;
        ((SPUtils) startStorage.b).put("pending_pay_order_start", startTime);
    }

    public final void verifyOrder(Long orderId, int retryCount) {
        // This is a no-op once the order is cleared or verifying is reset, which ends any
        // scheduled retry.
        if (this.pendingOrder != null) {
            if (this.verifying.get()) {
                u_2 observable = this.api.queryOrder(orderId)
                        .j(i8.a_2.c)
                        .k(10000L, TimeUnit.MILLISECONDS, i8.a_2.b, null)
                        .f(m7.a_2.a());
                VerifyResultHandler onSuccess = new VerifyResultHandler(this, orderId, retryCount, 0);
                RetryErrorHandler onError = new RetryErrorHandler(this, orderId, retryCount);
                j_2 subscription = new j_2<>(onSuccess, onError);
                observable.b(subscription);
                this.verifyTask = subscription;
            }
        }
    }

    // When forceNotify is set, the listener is told that verification has started.
    public final void startVerify(final boolean forceNotify) {
        PayOrder order;
        synchronized (this) {
            if (this.pendingOrder != null) {
                // Only the caller that flips verifying from false to true starts a chain. Others
                // at most send the notice.
                if (!this.verifying.compareAndSet(false, true)) {
                    // A chain gets at most one forced start notice. The flag is reset only when a
                    // new chain starts.
                    if (!forceNotify || this.forceNotify) {
                        return;
                    }

                    this.forceNotify = true;
                    ListenerNotifier notifier = new ListenerNotifier(this, 0);
                    m7.a_2.a().c(notifier);
                    return;
                }

                this.forceNotify = forceNotify;
                order = this.pendingOrder;
            } else {
                return;
            }
        }

        // The notice is posted outside the lock so no listener work runs while holding this.
        if (forceNotify) {
            ListenerNotifier notifier = new ListenerNotifier(this, 0);
            m7.a_2.a().c(notifier);
        }

        Long orderId = order.getOrderId();
        int retryCount = 0;
        this.verifyOrder(orderId, retryCount);
    }
}
