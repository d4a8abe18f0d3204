package app.dispatch;

import com.briroria.welverex.entity.Alarm;
import com.briroria.welverex.model.dao.AppDataBase;

/**
 * Database work on one alarm, run off the main thread; {@code kind} selects the call site.
 */
public final class AlarmTask implements io.reactivex.functions.Action {
    public final Alarm alarm;
    public final int kind;

    public AlarmTask(Alarm alarm, int kind) {
        this.alarm = alarm;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 3: the alarm is deleted in edit mode; its schedule was cancelled before.
        AppDataBase.getInstance().getAlarmDao().delete(alarm);
    }
}
