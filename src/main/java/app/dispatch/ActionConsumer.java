package app.dispatch;

import com.briroria.welverex.entity.Alarm;
import com.briroria.welverex.entity.config.AdConfig;
import com.briroria.welverex.entity.config.AppConfig;

/**
 * Shared stateless callbacks; {@code kind} selects the behaviour of the call site that uses it.
 * The error consumers drop report and download failures, the actions do nothing.
 */
public final class ActionConsumer implements
        io.reactivex.functions.Action,
        io.reactivex.functions.Consumer,
        com.annimon.stream.function.Function,
        com.annimon.stream.function.Predicate {

    public static final ActionConsumer DEFAULT = new ActionConsumer(0);
    public static final ActionConsumer INSTANCE = new ActionConsumer(1);
    public static final ActionConsumer BACKGROUND_TASK = new ActionConsumer(2);
    public static final ActionConsumer AD_PLATFORMS_OF_CONFIG = new ActionConsumer(3);
    public static final ActionConsumer REWARD_POSITION_OF_PLATFORM = new ActionConsumer(4);
    public static final ActionConsumer ALARM_FILTER = new ActionConsumer(5);
    public static final ActionConsumer FILTER = new ActionConsumer(6);
    public static final ActionConsumer ON_REPORT_ERROR = new ActionConsumer(7);
    public static final ActionConsumer COUNTDOWN_ERROR = new ActionConsumer(8);
    public static final ActionConsumer TIMING_ERROR = new ActionConsumer(9);
    public static final ActionConsumer SKIN_USE_ERROR = new ActionConsumer(10);
    public static final ActionConsumer WHITE_NOISE_ERROR = new ActionConsumer(11);
    public static final ActionConsumer TEXT_EVENT_ERROR = new ActionConsumer(12);
    public static final ActionConsumer UNION_ID_FAIL_ERROR = new ActionConsumer(13);
    public static final ActionConsumer FUNCTION_CLICK_ERROR = new ActionConsumer(14);
    public static final ActionConsumer RING_USE_ERROR = new ActionConsumer(15);
    // Error consumer of the daily white-noise list download
    public static final ActionConsumer WHITE_NOISE_LIST_ERROR = new ActionConsumer(16);

    public final int kind;

    public ActionConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        // Completion of a fire-and-forget task needs no follow-up.
    }

    @Override
    public void accept(Object o) {
        // Failures of reports and downloads are ignored; the app carries on without them.
    }

    @Override
    public Object apply(Object o) {
        switch (kind) {
            case 3:
                return ((AppConfig) o).getAdConfigs();
            default:
                return ((AdConfig) o).getReward();
        }
    }

    @Override
    public boolean test(Object o) {
        switch (kind) {
            case 5:
                // Only enabled alarms count as the next alarm.
                return ((Alarm) o).isEnable();
            default:
                return o != null;
        }
    }
}
