/*
 * Checks the alarm list screen reached from the main screen's alarm button. First load must store
 * one default alarm at 07:00, switched off. Rows must come out sorted by time with their repeat
 * and tag labels. The row switch must store the enabled flag and set or cancel the AlarmManager
 * alarm, and deleting every alarm must leave the list empty. Each test starts the test server and
 * Io in setUp and stops Io in tearDown. The static helpers openFromClock, rows and text are also
 * used by the other alarm test classes.
 */
package com.briroria.welverex.alarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briroria.welverex.R;
import com.briroria.welverex.TestServer;
import com.briroria.welverex.entity.Alarm;
import com.briroria.welverex.model.dao.AppDataBase;
import com.briroria.welverex.view.ClockActivity;
import com.briroria.welverex.view.MyAlarmActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;


/**
 * The alarm list, from the main screen's alarm button.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmListTest {

    @Before
    public void setUp() {
        TestServer.get();
        Io.start();
    }

    @After
    public void tearDown() {
        Io.stop();
    }

    /**
     * Opens the list as a user would: the click on alarm_view must start MyAlarmActivity, and that
     * very intent builds the screen. Io.settle() is called before returning so callers see the
     * loaded rows.
     */
    static MyAlarmActivity openFromClock() {
        ClockActivity clock = Robolectric.buildActivity(ClockActivity.class).setup().get();
        clock.findViewById(R.id.alarm_view).performClick();
        Intent started = shadowOf(clock).getNextStartedActivity();
        assertEquals(MyAlarmActivity.class.getName(), started.getComponent().getClassName());
        MyAlarmActivity list = Robolectric.buildActivity(MyAlarmActivity.class, started).setup().get();
        Io.settle();
        return list;
    }

    /**
     * A RecyclerView creates its child rows only after measure and layout, so the list is laid out
     * at a fixed 1080 by 1920 before children are read. Callers call this again after any change
     * to get fresh rows.
     */
    static RecyclerView rows(MyAlarmActivity activity) {
        RecyclerView recycler = activity.findViewById(R.id.alarm_recycler);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        return recycler;
    }

    /**
     * Reads the text of a TextView found by id within one row; the cast fails if that id belongs
     * to another view type.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void firstLoadInsertsTheDefaultAlarmOnceAndTheSwitchSchedulesIt() {
        MyAlarmActivity activity = openFromClock();
        // Exactly one stored alarm, at hour 7 and disabled, shows the default is inserted once and
        // starts switched off.
        List<Alarm> stored = Io.alarms();
        assertEquals(1, stored.size());
        assertEquals(7, stored.get(0).getHour());
        assertFalse(stored.get(0).isEnable());

        // a second alarm, earlier in the day: the list is sorted by time
        Alarm early = Alarm.builder().hour(6).minute(15).repeat(0x1f).tag("run").ringTong("a1").isEnable(false).build();
        Io.call(() -> { AppDataBase.getInstance().getAlarmDao().save(early); return null; });
        // showContent() is called after the save so the list reloads and shows both rows.
        activity.showContent();
        Io.settle();
        RecyclerView recycler = rows(activity);
        // 06:15 sorts before 07:00, so the new alarm is row 0 even though it was saved second.
        assertEquals(2, recycler.getChildCount());
        View first = recycler.getChildAt(0);
        assertEquals("06:15", text(first, R.id.time));
        assertEquals("工作日", text(first, R.id.repeat));
        assertEquals("run", text(first, R.id.tag));
        assertEquals("07:00", text(recycler.getChildAt(1), R.id.time));
        assertEquals("只响一次", text(recycler.getChildAt(1), R.id.repeat));

        // the switch enables the 07:00 alarm and sets it in AlarmManager; off cancels it
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        // The default is now row 1, and the stored alarm at index 1 is read as the one whose
        // switch was clicked, so the test relies on Io.alarms() keeping the same time order as the
        // rows.
        CheckBox enable = recycler.getChildAt(1).findViewById(R.id.alarm_enable);
        enable.performClick();
        Io.settle();
        assertTrue(Io.alarms().get(1).isEnable());
        assertNotNull(alarms.getNextScheduledAlarm());
        enable.performClick();
        Io.settle();
        assertFalse(Io.alarms().get(1).isEnable());
        // getNextScheduledAlarm returns null once nothing is set, so the second click must have
        // cancelled the alarm, not only stored the flag.
        assertNull(alarms.getNextScheduledAlarm());

        // deleting every alarm does not bring the default back
        for (Alarm alarm : Io.alarms()) {
            Io.call(() -> { AppDataBase.getInstance().getAlarmDao().delete(alarm); return null; });
        }
        activity.showContent();
        Io.settle();
        // rows() is called anew so the count reflects the reload rather than the earlier layout.
        assertEquals(0, rows(activity).getChildCount());
    }
}
