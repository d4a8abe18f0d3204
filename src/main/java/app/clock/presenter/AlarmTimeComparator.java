/*
 * Orders alarms by getWeekUpTime so that the alarm with the earliest value sorts first; BY_TIME is
 * a shared stateless instance.
 */
package app.clock.presenter;

import com.briroria.welverex.entity.Alarm;

import java.util.Comparator;

public final class AlarmTimeComparator implements Comparator {
    public static final AlarmTimeComparator BY_TIME = new AlarmTimeComparator();

    @Override
    public final int compare(Object first, Object second) {
        Alarm firstAlarm = (Alarm) first;
        Alarm secondAlarm = (Alarm) second;
        return (int) (firstAlarm.getWeekUpTime() - secondAlarm.getWeekUpTime());
    }
}
