/*
 * Runs as an RxJava Action that writes one alarm to the database and then updates its system
 * schedule. Which constructor was used picks the kind. Kind 0 updates an existing row, then sets
 * or cancels the alarm according to the enable flag. Kind 1 either inserts a new row or updates an
 * existing one, and schedules the alarm in both cases. An update count of zero throws
 * IllegalStateException, so the subscriber's error path runs and nothing is scheduled.
 */
package app.clock.presenter;

import com.briroria.welverex.entity.Alarm;
import com.briroria.welverex.model.dao.AppDataBase;
import app.dao.AlarmDao;
import io.reactivex.functions.Action;
import app.clock2.AlarmScheduler;

public final class AlarmSaveTask implements Action {
    public final int kind;
    public final Alarm alarm;
    public final boolean enable;

    /**
     * The argument order selects the kind: (boolean, Alarm) gives kind 1 and (Alarm, boolean)
     * gives kind 0.
     */
    public AlarmSaveTask(boolean z, Alarm alarm) {
        this.kind = 1;
        this.enable = z;
        this.alarm = alarm;
    }

    public AlarmSaveTask(Alarm alarm, boolean z) {
        this.kind = 0;
        this.alarm = alarm;
        this.enable = z;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Alarm alarm = this.alarm;
                boolean z = this.enable;
                if (AppDataBase.getInstance().getAlarmDao().update(alarm) == 0) {
                    throw new IllegalStateException("闹钟已不存在");
                }
                if (z) {
                    AlarmScheduler.setAlarm(alarm);
                } else {
                    AlarmScheduler.cancelAlarm(alarm);
                }
                return;
            default:
                boolean z2 = this.enable;
                Alarm alarm2 = this.alarm;
                AlarmDao alarmDao = AppDataBase.getInstance().getAlarmDao();
                if (z2) {
                    // insert returns the generated row id, which is narrowed to int and stored on
                    // the alarm before setAlarm receives it.
                    alarm2.setId((int) alarmDao.insert(alarm2));
                } else if (alarmDao.update(alarm2) == 0) {
                    throw new IllegalStateException("闹钟已不存在");
                }
                AlarmScheduler.setAlarm(alarm2);
                return;
        }
    }
}
