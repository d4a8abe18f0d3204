/*
 * Tracks one pending payment order and polls the order API until it reports the order paid, unpaid
 * for too long or failing, telling a weakly held listener on the main thread. savePendingOrder
 * records the order in memory and preferences. startVerify sets the verifying flag and calls
 * verifyOrder, whose results go to VerifyResultHandler and errors to RetryErrorHandler. These
 * reschedule through scheduleVerify or finish through clearPendingOrder or notifyOrderFailed.
 * pendingOrder, verifying, forceNotify and verifyTask are shared by these callbacks, and each
 * callback checks pendingOrder and verifying, so clearing the order stops the loop.
 */
package app.payment;

import android.os.SystemClock;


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

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;

public class OrderVerifier {
    public final OrderApi api;
    public final OrderStorage storage;
    public final ActionConsumer config;
    public final RawQuery eventBus;
    /**
     * In-memory copy of the order being verified; null means there is nothing to verify.
     */
    public PayOrder pendingOrder;
    public long pendingStartTime;
    /**
     * Holds the current timer or query subscription, replaced at each step so clearPendingOrder
     * can dispose whichever one is live.
     */
    public volatile io.reactivex.disposables.Disposable verifyTask;
    /**
     * Set once the listener has been told that verification started, so a repeated forced start
     * notifies only once per run.
     */
    public volatile boolean forceNotify;
    /**
     * True from startVerify until the order is cleared or a handler gives up; compareAndSet lets
     * only one caller start the loop.
     */
    public final AtomicBoolean verifying = new AtomicBoolean(false);
    public WeakReference<OrderListener> listenerRef;

    /**
     * Lazy holder: INSTANCE is built on first access to Holder, wired to the default API client,
     * storage, config and event bus.
     */
    public static class Holder {
        public static final OrderVerifier INSTANCE = new OrderVerifier(ApiClients.getOrderApi(),
                new OrderStorage(7), ActionConsumer.DEFAULT, RawQuery.getInstance());
    }

    public OrderVerifier(final OrderApi api, final OrderStorage storage, final ActionConsumer config, final RawQuery eventBus) {
        this.api = api;
        this.storage = storage;
        this.config = config;
        this.eventBus = eventBus;
    }

    /**
     * Removes the order from memory and both preference keys, disposes any in-flight step and
     * resets verifying, so callbacks that fire afterwards see no pending order and stop.
     */
    public synchronized void clearPendingOrder() {
        this.pendingOrder = null;
        ((SPUtils) this.storage.prefs).remove("pending_pay_order");
        ((SPUtils) this.storage.prefs).remove("pending_pay_order_start");
        if (this.verifyTask != null && !this.verifyTask.isDisposed()) {
            this.verifyTask.dispose();
        }
        this.verifyTask = null;
        this.verifying.set(false);
    }

    /**
     * Posts the failure callback (a non-zero action) to the main thread.
     */
    public void notifyOrderFailed() {
        ListenerNotifier notifier = new ListenerNotifier(this, 1);
        io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(notifier);
    }

    /**
     * A false result posts DispatchRunnable action 4 and drops the order; a true result starts
     * verification with the started notice forced.
     */
    public void handleVerifyResult(boolean success) {
        if (!success) {
            DispatchRunnable notifyTask = new DispatchRunnable(this, 4);
            io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(notifyTask);
            this.clearPendingOrder();
        } else {
            this.startVerify(true);
        }

    }

    /**
     * Waits delayMs on the computation scheduler, then on the main thread runs VerifyResultHandler
     * in timer mode, which queries again with the given retry count. Timer errors go to RxJava's
     * default error consumer.
     */
    public final void scheduleVerify(Long orderId, int retryCount, long delayMs) {
        TimeUnit milliseconds = TimeUnit.MILLISECONDS;
        Scheduler timerScheduler = io.reactivex.schedulers.Schedulers.computation();
        Objects.requireNonNull(milliseconds, "unit is null");
        Objects.requireNonNull(timerScheduler, "scheduler is null");
        Single observable = Single.timer(delayMs, milliseconds, timerScheduler)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        VerifyResultHandler onSuccess = new VerifyResultHandler(this, orderId, retryCount, 1);
        io.reactivex.functions.Consumer onError = io.reactivex.internal.functions.Functions.ERROR_CONSUMER;
        ConsumerSingleObserver subscription = new ConsumerSingleObserver<>(onSuccess, onError);
        observable.subscribe(subscription);
        this.verifyTask = subscription;
    }

    /**
     * Replaces any earlier pending order (clearing it first also cancels its task), stamps the
     * start with elapsedRealtime and persists both values under the pending keys.
     */
    public synchronized void savePendingOrder(PayOrder order) {
        if (this.pendingOrder != null) {
            this.clearPendingOrder();
        }
        this.pendingOrder = order;
        ActionConsumer clock = this.config;
        Objects.requireNonNull(clock);
        this.pendingStartTime = SystemClock.elapsedRealtime();
        OrderStorage orderStorage = this.storage;
        Objects.requireNonNull(orderStorage);
        PayOrder storedOrder = OrderStorage.toStored(order);
        String json = GsonHolder.getInstance().toJson(storedOrder);
        ((SPUtils) orderStorage.prefs).put("pending_pay_order", json);
        OrderStorage startStorage = this.storage;
        long startTime = this.pendingStartTime;
        ((SPUtils) startStorage.prefs).put("pending_pay_order_start", startTime);
    }

    /**
     * Queries the order once with a 10-second timeout, but only while an order is pending and
     * verifying is set; this is how clearPendingOrder and giving up stop the loop.
     */
    public final void verifyOrder(Long orderId, int retryCount) {
        if (this.pendingOrder != null) {
            if (this.verifying.get()) {
                Single observable = this.api.queryOrder(orderId)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .timeout(10000L, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.computation())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                // Success goes to the result handler in query mode; errors and timeouts go to the
                // retry handler with the same count.
                VerifyResultHandler onSuccess = new VerifyResultHandler(this, orderId, retryCount, 0);
                RetryErrorHandler onError = new RetryErrorHandler(this, orderId, retryCount);
                ConsumerSingleObserver subscription = new ConsumerSingleObserver<>(onSuccess, onError);
                observable.subscribe(subscription);
                this.verifyTask = subscription;
            }
        }
    }

    // When forceNotify is set, the listener is told that verification has started.
    public final void startVerify(final boolean forceNotify) {
        PayOrder order;
        synchronized (this) {
            // Example: a call while verification is already running, with forceNotify true and no
            // earlier forced notice, only posts the started notice and returns; no second query is
            // started.
            if (this.pendingOrder != null) {
                if (!this.verifying.compareAndSet(false, true)) {
                    if (!forceNotify || this.forceNotify) {
                        return;
                    }

                    this.forceNotify = true;
                    ListenerNotifier notifier = new ListenerNotifier(this, 0);
                    io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(notifier);
                    return;
                }

                this.forceNotify = forceNotify;
                order = this.pendingOrder;
            } else {
                return;
            }
        }

        // The notice is posted outside the lock, and the query chain starts at retry count 0.
        if (forceNotify) {
            ListenerNotifier notifier = new ListenerNotifier(this, 0);
            io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(notifier);
        }

        Long orderId = order.getOrderId();
        int retryCount = 0;
        this.verifyOrder(orderId, retryCount);
    }
}
