/*
 * Runs ActionConsumer.BACKGROUND_TASK once per call on a scheduler backed by a fixed pool of ten
 * threads, created on the first call and reused afterwards.
 */
package app.clock2;

import app.dispatch.ActionConsumer;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestRunner {

    public static Scheduler scheduler;

    public static void startRequest() {
        if (scheduler == null) {
            ExecutorService executorService = Executors.newFixedThreadPool(10);
            Scheduler defaultScheduler = Schedulers.io();
            scheduler = Schedulers.from(executorService);
        }
        ActionConsumer action = ActionConsumer.BACKGROUND_TASK;
        // subscribe() with no callbacks returns at once and the action runs later on a pool
        // thread; an error from it goes to RxJava's global error handler.
        Completable.fromAction(action)
                .subscribeOn(scheduler)
                .subscribe();
    }
}
