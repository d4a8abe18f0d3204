package app.clock2;

import app.dispatch.ActionConsumer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestRunner {

    public static l7.t_2 scheduler;

    public static void startRequest() {
        // Built once over a fixed pool of 10 threads and reused by later calls.
        if (scheduler == null) {
            ExecutorService executorService = Executors.newFixedThreadPool(10);
            l7.t_2 defaultScheduler = i8.a_2.a;
            scheduler = new b8.d_2(executorService, false);
        }
        ActionConsumer action = ActionConsumer.BACKGROUND_TASK;
        // Each call runs the background-task action on that scheduler.
        new u7.a_2(action)
                .g(scheduler)
                .d();
    }
}
