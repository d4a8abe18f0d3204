/*
 * Walks a free user's ringtone choice from the alarm list through the alarm editor into the picker
 * and back. Along the way it checks the list contents, the lock on later rows, the preview, the
 * VIP tip and the result handed to the editor. Io runs the app's Rx io work on its own worker
 * thread around the test. The picker's result intent is handed back to the editor by hand through
 * the editor's shadow.
 */
package com.briroria.welverex.alarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briroria.welverex.R;
import com.briroria.welverex.TestServer;
import com.briroria.welverex.view.EditAlarmActivity;
import com.briroria.welverex.view.MyAlarmActivity;
import com.briroria.welverex.view.SelectRingtoneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.clock2.RingToneLoader;
import vip.VipTipFragment;

/**
 * The ringtone picker, from the alarm editor.
 */
@RunWith(RobolectricTestRunner.class)
public class RingtonePickerTest {

    @Before
    public void setUp() {
        TestServer.get();
        // Io.start must come before any activity is built, so that the app's io scheduler already
        // points at the single worker.
        Io.start();
    }

    @After
    public void tearDown() {
        // Io.stop resets the Rx plugins, then on the worker clears the "isAlarmInit" preference,
        // closes the database and drops its instance, and finally shuts the worker down, so the
        // next test opens the database anew.
        Io.stop();
        // Clears the loader's static ring list and config so that neither carries into the next
        // test.
        RingToneLoader.ringTones = null;
        RingToneLoader.config = null;
    }

    /**
     * Gives the recycler an exact 1080 by 4000 size and lays it out, because findViewByPosition
     * only finds rows the layout has placed; the tall height lets rows down to position 7 get
     * views.
     */
    private static View row(RecyclerView recycler, int position) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
        return recycler.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void listsTheRingsPreviewsAndReturnsOneAndLocksLaterRowsForAFreeUser() {
        MyAlarmActivity list = AlarmListTest.openFromClock();
        list.findViewById(R.id.add_view).performClick();
        // The editor is built from the intent that the list's add button started.
        EditAlarmActivity edit = Robolectric.buildActivity(EditAlarmActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        edit.binding.ringLayout.performClick();
        // The intent is kept so that the picker's answer can later be handed back to the editor
        // under the same request.
        Intent open = shadowOf(edit).getNextStartedActivityForResult().intent;
        ActivityController<SelectRingtoneActivity> controller = Robolectric.buildActivity(SelectRingtoneActivity.class, open).setup();
        SelectRingtoneActivity picker = controller.get();
        // Lets the picker's posted loading finish before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView recycler = picker.findViewById(R.id.rv_ringtone);
        assertEquals(10, picker.ringtoneAdapter.getItemCount());
        assertEquals("Vibrate", ((TextView) row(recycler, 0).findViewById(R.id.ring_title)).getText().toString());
        assertEquals("Ringtone 1", ((TextView) row(recycler, 2).findViewById(R.id.ring_title)).getText().toString());
        // the editor's current ring "a0" starts selected
        assertEquals(0, picker.ringtoneAdapter.selectedPosition);
        // For a free user rows 0 to 5 carry no lock, and the lock shows from row 6 on.
        assertEquals(View.GONE, row(recycler, 5).findViewById(R.id.ring_lock).getVisibility());
        assertEquals(View.VISIBLE, row(recycler, 6).findViewById(R.id.ring_lock).getVisibility());

        // a free row is previewed and chosen
        row(recycler, 2).performClick();
        assertEquals(2, picker.ringtoneAdapter.selectedPosition);
        // A stream id other than -1 means the tapped row started a preview.
        assertNotEquals(-1, picker.currentStreamId);

        // a later row shows the VIP tip, whose button asks for the purchase screen
        row(recycler, 7).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VipTipFragment tip = picker.ringtoneFragment;
        assertNotNull(tip);
        assertTrue(tip.isAdded());
        assertEquals(View.VISIBLE, picker.fragmentContainer.getVisibility());
        // The locked tap leaves the selection on row 2.
        assertEquals(2, picker.ringtoneAdapter.selectedPosition);
        tip.getView().findViewById(R.id.btn_to_purchase_vip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tip's button starts the purchase screen by its action and then hides the fragment
        // container.
        assertEquals("com.briroria.welverex.purchase", shadowOf(picker).getNextStartedActivity().getAction());
        assertEquals(View.GONE, picker.fragmentContainer.getVisibility());

        // back returns the chosen ring to the editor
        picker.onBackPressed();
        // Back ends the picker with result code 1001 and the file name "a1" that belongs to the
        // chosen row 2.
        assertEquals(1001, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("a1", result.getStringExtra("ringToneFileName"));
        // receiveResult feeds the result to the editor, which must update both the shown ring name
        // and the alarm's ring.
        shadowOf(edit).receiveResult(open, 1001, result);
        assertEquals("Ringtone 1", edit.binding.ringText.getText().toString());
        assertEquals("a1", edit.alarm.getRingTong());
    }
}
