/*
 * Schedules, cancels and snoozes alarms through the system AlarmManager, each backed by a
 * broadcast PendingIntent to AlarmReceiver that carries the alarm as JSON under the "alarm" extra.
 * An alarm uses two request codes: its id for the regular ring and id + 10000 for the five-minute
 * repeat, and cancelAlarm clears both. rescheduleAll reads every stored alarm from the database on
 * the io scheduler and hands the list to AppCallbacks.alarmsEnableHandler.
 */
package app.clock2;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.entity.Alarm;
import com.briroria.welverex.model.dao.AppDataBase;
import com.briroria.welverex.receiver.AlarmReceiver;

import app.clock.presenter.AppCallbacks;
import json.GsonHolder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class AlarmScheduler {

    public static PendingIntent createPendingIntent(Alarm alarm, int id) {
        Application context = BaseApplication.instance;
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        alarmIntent.putExtra("alarm", GsonHolder.getGson().toJson(alarm));

        // FLAG_UPDATE_CURRENT makes a second call with the same request code replace the extras of
        // the existing PendingIntent, so a rescheduled alarm carries its latest JSON.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        return PendingIntent.getBroadcast(context.getApplicationContext(), id, alarmIntent, flags);
    }

    public static void cancelAlarm(Alarm alarm) {
        Application context = BaseApplication.instance;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        GsonHolder.getGson().toJson(alarm);
        // A PendingIntent is matched by request code and intent, not by extras, so rebuilding it
        // here finds the scheduled one; for id 7 this cancels codes 7 and 10007.
        int[] ids = {alarm.getId(), alarm.getId() + 10000};
        for (int id : ids) {
            try {
                // Each code is handled in its own try, so a failure on the first still lets the
                // second be cancelled.
                PendingIntent pendingIntent = createPendingIntent(alarm, id);
                alarmManager.cancel(pendingIntent);
                pendingIntent.cancel();
            } catch (Exception ignore) {
            }
        }
    }

    public static void rescheduleAll() {
        Maybe<List<Alarm>> alarms = AppDataBase.getInstance().getAlarmDao().getAll();
        Scheduler ioScheduler = Schedulers.io();
        // Both subscription and delivery stay on io, so the handler runs off the main thread;
        // errors go to RxCallbacks.ignoreError and an empty Maybe completes without calling the
        // handler.
        alarms.subscribeOn(ioScheduler)
                .observeOn(ioScheduler)
                .subscribe(AppCallbacks.alarmsEnableHandler, RxCallbacks.ignoreError, () -> { });
    }

    public static void setAlarm(Alarm alarm) {
        Application context = BaseApplication.instance;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long timeInMillis = alarm.getWeekUpTime();
        if (alarmManager == null) {
            return;
        }

        GsonHolder.getGson().toJson(alarm);
        PendingIntent intent = createPendingIntent(alarm, alarm.getId());
        if (Log.isLoggable("SystemAlarmUtils", Log.INFO)) {
            DateFormat dateFormat = SimpleDateFormat.getDateTimeInstance();
            String formatTime = dateFormat.format(new Date(timeInMillis));
        }

        // A time at or before now is dropped rather than rung at once.
        if (timeInMillis <= System.currentTimeMillis()) {
            return;
        }

        try {
            // On Android 12 and later without exact-alarm permission, an inexact alarm that may
            // still fire in idle mode is used instead of an exact one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMillis, intent);
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeInMillis, intent);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * "Remind me later": the same alarm rings again in five minutes, on its second request code
     * (id + 10000, which cancelAlarm also cancels).
     */
    public static void remindLater(Alarm alarm) {
        AlarmManager alarmManager = (AlarmManager) BaseApplication.instance.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        // The L suffix keeps the product long: 5 * 60 * 1000 = 300000 ms.
        long timeInMillis = System.currentTimeMillis() + 5 * 60 * 1000L;
        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMillis, createPendingIntent(alarm, alarm.getId() + 10000));
    }
}
