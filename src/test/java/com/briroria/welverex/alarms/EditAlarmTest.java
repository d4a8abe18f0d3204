/*
 * Drives EditAlarmActivity from the alarm list. Adding sets time, repeat, tag and ringtone through
 * its dialogs and the ringtone picker. Saving must then store the alarm enabled, schedule it, and
 * send one Add_Clock report to the test server, counted before and after. A long press on a row
 * must swap its switch for a delete view, which removes the alarm, its schedule and its row.
 * dialogView finds a dialog fragment by tag and fails with that tag when none is shown.
 */
package com.briroria.welverex.alarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.briroria.welverex.R;
import com.briroria.welverex.TestServer;
import com.briroria.welverex.entity.Alarm;
import com.briroria.welverex.view.EditAlarmActivity;
import com.briroria.welverex.view.MyAlarmActivity;
import com.briroria.welverex.view.SelectRingtoneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import server.BackendServer;

/**
 * Adding, editing and deleting alarms, from the alarm list.
 */
@RunWith(RobolectricTestRunner.class)
public class EditAlarmTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
        Io.start();
    }

    @After
    public void tearDown() {
        Io.stop();
    }

    private static View dialogView(EditAlarmActivity activity, String tag) {
        // The cast assumes the fragment under that tag is a DialogFragment; the tag serves as the
        // assertion message, so a missing dialog names itself.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        return dialog.getView();
    }

    @Test
    public void addSetsTimeRepeatTagAndRingtoneThenSavesSchedulesAndReports() {
        MyAlarmActivity list = AlarmListTest.openFromClock();
        // Counting first lets the test check for exactly one new report, whatever earlier tests
        // sent.
        int reportsBefore = server.reports("Add_Clock").size();
        list.findViewById(R.id.add_view).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        EditAlarmActivity edit = Robolectric.buildActivity(EditAlarmActivity.class, started).setup().get();
        // The picker is set before any dialog opens, and the saved alarm must read back as 6:40.
        edit.binding.timePicker.setHour(6);
        edit.binding.timePicker.setMinute(40);

        // repeat: Monday and Sunday over the weekday mask
        edit.binding.repeatLayout.performClick();
        Io.settle();
        View repeat = dialogView(edit, "AlarmRepeatDialog");
        ((CheckBox) repeat.findViewById(R.id.check_box_mon)).setChecked(true);
        ((CheckBox) repeat.findViewById(R.id.check_box_sun)).setChecked(true);
        // dialog_2 confirms the repeat dialog; Monday is bit 0 and Sunday bit 6, so 0x01 | 0x40 =
        // 0x41.
        repeat.findViewById(R.id.dialog_2).performClick();
        Io.settle();
        assertEquals(0x41, edit.alarm.getRepeat());
        assertEquals("周一 周日", edit.repeatText.getText().toString());

        // tag
        edit.binding.tagLayout.performClick();
        Io.settle();
        View tag = dialogView(edit, "AlarmTagDialog");
        ((EditText) tag.findViewById(R.id.et_tag)).setText("gym");
        // The tag dialog confirms through its own dialog id, not dialog_2.
        tag.findViewById(R.id.dialog).performClick();
        Io.settle();
        assertEquals("gym", edit.tagText.getText().toString());

        // ringtone: the picker is asked for with 1002 and answers 1001
        edit.binding.ringLayout.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(SelectRingtoneActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(1002, picker.requestCode);
        // The answer carries ringToneFileName, which is stored, and ringToneRingName, which the
        // row shows.
        Intent answer = new Intent().putExtra("ringToneFileName", "a3").putExtra("ringToneRingName", "Bells");
        shadowOf(edit).receiveResult(picker.intent, 1001, answer);
        assertEquals("Bells", edit.binding.ringText.getText().toString());

        edit.binding.saveView.performClick();
        // Io.settle() runs before the finish check and the storage read, so the save has taken
        // place.
        Io.settle();
        assertTrue(edit.isFinishing());
        Alarm saved = null;
        // The new alarm is found by hour 6, since the default is at 7; if two alarms had hour 6,
        // the last one would win.
        for (Alarm alarm : Io.alarms()) {
            if (alarm.getHour() == 6) {
                saved = alarm;
            }
        }
        assertNotNull(saved);
        assertEquals(40, saved.getMinute());
        assertEquals(0x41, saved.getRepeat());
        assertEquals("gym", saved.getTag());
        assertEquals("a3", saved.getRingTong());
        assertTrue(saved.isEnable());
        AlarmManager alarmManager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // The saved alarm is the only enabled one, so the next scheduled trigger must be its own
        // getWeekUpTime.
        assertEquals(saved.getWeekUpTime(), shadowOf(alarmManager).getNextScheduledAlarm().triggerAtTime);
        assertEquals(reportsBefore + 1, server.reports("Add_Clock").size());
    }

    @Test
    public void longPressEntersEditModeAndATapDeletesAndCancels() {
        MyAlarmActivity list = AlarmListTest.openFromClock();
        RecyclerView rows = AlarmListTest.rows(list);
        // enable the default alarm so that it has a schedule to cancel
        rows.getChildAt(0).findViewById(R.id.alarm_enable).performClick();
        Io.settle();
        AlarmManager alarmManager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarmManager).getNextScheduledAlarm());

        // rows() is called again after each change so the children reflect the rebound list, not
        // stale views.
        rows = AlarmListTest.rows(list);
        // The long press puts the list in edit mode, where the row shows delete and hides its
        // switch.
        rows.getChildAt(0).performLongClick();
        rows = AlarmListTest.rows(list);
        View delete = rows.getChildAt(0).findViewById(R.id.delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.alarm_enable).getVisibility());
        // Deleting the only alarm must also cancel its AlarmManager entry, and the list screen
        // stays open with no rows.
        delete.performClick();
        Io.settle();
        List<Alarm> left = Io.alarms();
        assertEquals(0, left.size());
        assertEquals(0, shadowOf(alarmManager).getScheduledAlarms().size());
        assertEquals(0, AlarmListTest.rows(list).getChildCount());
        assertFalse(list.isFinishing());
    }
}
