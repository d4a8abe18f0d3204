package app.rx;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The io scheduler under the names the callers use.
 */
public class IoScheduler {
    public static final Scheduler IO = Schedulers.io();
    public static final Scheduler DEFAULT = IO;
}
