/*
 * Follows an alarm from scheduling to ringing. The list's switch sets an RTC_WAKEUP alarm at the
 * alarm's getWeekUpTime, and sending its PendingIntent must start AlarmNotifyActivity in a new
 * task. The ringing screen binds AlarmNotifyService, which each test registers with the shadow
 * application before building the screen. The checks cover playing, vibrating, a one-shot alarm
 * being switched off, and the service stopping once unbound and destroyed. Further tests cover the
 * five-minute snooze, rescheduling of a repeating alarm, and rescheduling every enabled alarm
 * after ACTION_BOOT_COMPLETED.
 */
package com.briroria.welverex.alarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;

import com.briroria.welverex.R;
import com.briroria.welverex.TestServer;
import com.briroria.welverex.entity.Alarm;
import com.briroria.welverex.model.dao.AppDataBase;
import com.briroria.welverex.service.AlarmNotifyService;
import com.briroria.welverex.view.AlarmNotifyActivity;
import com.briroria.welverex.view.MyAlarmActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

import json.GsonHolder;

/**
 * Scheduling and ringing alarms, and rescheduling them after boot.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmRingTest {
    private Application app;
    /**
     * The shadow of the application's AlarmManager, set fresh in setUp and read by each test to
     * see what the code under test scheduled.
     */
    private ShadowAlarmManager alarmManager;

    @Before
    public void setUp() {
        TestServer.get();
        Io.start();
        app = RuntimeEnvironment.getApplication();
        alarmManager = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @After
    public void tearDown() {
        Io.stop();
    }

    /** The service as the system would give it to the bound activity. */
    private ServiceController<AlarmNotifyService> serviceForBinding() {
        // The service is created and its onBind binder is registered for its ComponentName, so the
        // activity's bindService reaches this same instance. Each test calls this before building
        // the activity.
        ServiceController<AlarmNotifyService> controller = Robolectric.buildService(AlarmNotifyService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AlarmNotifyService.class),
                controller.get().onBind(null));
        return controller;
    }

    @Test
    public void scheduledAlarmFiresOpensTheRingingScreenVibratesAndStopDisablesAOneShot() throws Exception {
        MyAlarmActivity list = AlarmListTest.openFromClock();
        // Row 0 is the default 07:00 alarm, disabled at first load, so one click enables and
        // schedules it.
        AlarmListTest.rows(list).getChildAt(0).findViewById(R.id.alarm_enable).performClick();
        Io.settle();
        Alarm stored = Io.alarms().get(0);
        ShadowAlarmManager.ScheduledAlarm scheduled = alarmManager.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, scheduled.type);
        // The trigger time must equal getWeekUpTime exactly, so the scheduler and the entity agree
        // on the next ring time.
        assertEquals(stored.getWeekUpTime(), scheduled.triggerAtTime);

        // the time comes: AlarmManager sends the broadcast to AlarmReceiver
        scheduled.operation.send();
        Io.settle();
        Intent ringing = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmNotifyActivity.class.getName(), ringing.getComponent().getClassName());
        // The start comes from a broadcast rather than an activity, and Android needs
        // FLAG_ACTIVITY_NEW_TASK for that.
        assertTrue((ringing.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        ServiceController<AlarmNotifyService> service = serviceForBinding();
        // The intent the receiver started is reused to build the screen, so what it shows comes
        // from the receiver's extras; 07:00 confirms it got the stored alarm.
        ActivityController<AlarmNotifyActivity> screen = Robolectric.buildActivity(AlarmNotifyActivity.class, ringing).setup();
        AlarmNotifyActivity activity = screen.get();
        Io.settle();
        assertEquals("07:00", activity.binding.timeText.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.laterView.getVisibility());
        // ring "a0" vibrates
        assertTrue(service.get().playing);
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // a one-shot alarm is switched off once it has rung
        assertFalse(Io.alarms().get(0).isEnable());

        // stop: the screen closes and lets the service go, which ends the ring
        activity.binding.closeView.performClick();
        assertTrue(activity.isFinishing());
        // Pausing, stopping and destroying the screen is what releases the binding. The activity's
        // connection must then be among the unbound ones before the service itself is destroyed.
        screen.pause().stop().destroy();
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(activity.connection));
        service.destroy();
        // playing turns false only after the service is destroyed, which ends the ring.
        assertFalse(service.get().playing);
    }

    @Test
    public void remindMeLaterRingsAgainInFiveMinutes() {
        // The alarm, with id 4 and isRemindMeLater set, is passed as Gson JSON in the "alarm"
        // extra and is never saved, so this test checks only the snooze scheduling.
        Alarm alarm = Alarm.builder().id(4).hour(5).minute(30).tag("").ringTong("a00").isRemindMeLater(true).isEnable(true).build();
        Intent ringing = new Intent(app, AlarmNotifyActivity.class).putExtra("alarm", GsonHolder.getGson().toJson(alarm));
        serviceForBinding();
        AlarmNotifyActivity activity = Robolectric.buildActivity(AlarmNotifyActivity.class, ringing).setup().get();
        // before is taken just ahead of the click and the upper bound is read after it, so the
        // trigger must fall between before + 300000 ms and now + 300000 ms.
        long before = System.currentTimeMillis();
        activity.binding.laterView.performClick();
        assertTrue(activity.isFinishing());
        ShadowAlarmManager.ScheduledAlarm later = alarmManager.getNextScheduledAlarm();
        assertTrue(later.triggerAtTime >= before + 5 * 60 * 1000L && later.triggerAtTime <= System.currentTimeMillis() + 5 * 60 * 1000L);
        // The snooze request code is the alarm id plus 10000, here 4 + 10000 = 10004. The snooze
        // PendingIntent differs from one under the bare id, which the boot test looks up.
        assertEquals(4 + 10000, shadowOf(later.operation).getRequestCode());
    }

    @Test
    public void aRepeatingAlarmIsSetAgainWhenItRings() {
        // Repeat 0x7f sets all seven weekday bits. After ringing, the alarm must stay enabled and
        // be set again at its next getWeekUpTime.
        Alarm alarm = Alarm.builder().hour(5).minute(30).repeat(0x7f).tag("").ringTong("a00").isEnable(true).build();
        Io.call(() -> { AppDataBase.getInstance().getAlarmDao().save(alarm); return null; });
        Intent ringing = new Intent(app, AlarmNotifyActivity.class).putExtra("alarm", GsonHolder.getGson().toJson(alarm));
        ServiceController<AlarmNotifyService> service = serviceForBinding();
        Robolectric.buildActivity(AlarmNotifyActivity.class, ringing).setup();
        Io.settle();
        assertEquals(alarm.getWeekUpTime(), alarmManager.getNextScheduledAlarm().triggerAtTime);
        assertTrue(Io.alarms().get(0).isEnable());
        // "a00" is silent
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // streamId stays -1, the value expected when the silent ring plays no sound.
        assertEquals(-1, service.get().streamId);
    }

    @Test
    public void bootCompletedReschedulesEveryEnabledAlarm() throws Exception {
        // Three alarms, two of them enabled: 08:00 on weekdays and 22:10 as a one-shot. The
        // disabled 09:00 alarm must not be scheduled.
        Alarm on = Alarm.builder().hour(8).minute(0).repeat(0x1f).tag("work").ringTong("a1").isEnable(true).build();
        Alarm off = Alarm.builder().hour(9).minute(0).repeat(0).tag("late").ringTong("a1").isEnable(false).build();
        Alarm on2 = Alarm.builder().hour(22).minute(10).repeat(0).tag("bed").ringTong("a2").isEnable(true).build();
        Io.call(() -> {
            AppDataBase.getInstance().getAlarmDao().save(on);
            AppDataBase.getInstance().getAlarmDao().save(off);
            AppDataBase.getInstance().getAlarmDao().save(on2);
            return null;
        });
        // Nothing is scheduled before the broadcast, so the two alarms afterwards come only from
        // the boot handling.
        assertEquals(0, alarmManager.getScheduledAlarms().size());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // the receiver hands the work to its own thread, which hands it to the io worker
        for (int i = 0; i < 500 && alarmManager.getScheduledAlarms().size() < 2; i++) {
            Io.settle();
            Thread.sleep(5);
        }
        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarmManager.getScheduledAlarms();
        assertEquals(2, alarms.size());
        // The earlier of the two ring times must be the next one set.
        long first = Math.min(on.getWeekUpTime(), on2.getWeekUpTime());
        assertEquals(first, alarmManager.getNextScheduledAlarm().triggerAtTime);
        // With FLAG_NO_CREATE, getBroadcast returns an existing PendingIntent or null. A non-null
        // result shows one is registered for AlarmReceiver with the alarm's id as request code.
        assertNotNull(PendingIntent.getBroadcast(app, on.getId(),
                new Intent(app, com.briroria.welverex.receiver.AlarmReceiver.class), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE));
    }
}
