/*
 * Tests the stopwatch path from the main screen: the stopwatch dialog opens StopWatchActivity with
 * type "timekeeping", the activity binds to the StopWatchService made in setUp, and the test
 * delivers the service's start command itself. Time moves only through idle, which advances the
 * main looper's clock, so counts are checked against elapsed virtual seconds. idle, deliverStart
 * and openStopWatchDialog are package-level helpers that CountdownSceneTest and
 * StopWatchWhiteNoiseTest reuse. tearDown removes the saved stopwatch record so the restore offer
 * does not leak into other tests.
 */
package com.briroria.welverex.timers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.R;
import com.briroria.welverex.TestServer;
import com.briroria.welverex.entity.RecordContent;
import com.briroria.welverex.service.StopWatchService;
import com.briroria.welverex.view.ClockActivity;
import com.briroria.welverex.view.StopWatchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.dialog.StopWatchDialog;

/** Stopwatch from the main screen's stopwatch button: StopWatchDialog, StopWatchActivity, StopWatchService. */
@RunWith(RobolectricTestRunner.class)
public class StopWatchTest {
    private ServiceController<StopWatchService> serviceController;
    private StopWatchService service;

    @Before
    public void setUp() {
        TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        serviceController = Robolectric.buildService(StopWatchService.class).create();
        // The same instance is handed to binders and to deliverStart, so the activity and the test
        // observe one service.
        service = serviceController.get();
        // Robolectric connects bindService to the binder a service returns only when told which one.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, StopWatchService.class), service.onBind(new Intent()));
        // As on a device: unbinding does not call onServiceDisconnected (only a dying service does).
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
    }

    @After
    public void tearDown() {
        SPUtils.getInstance().remove("key_timekeeping_time_data");
    }

    /**
     * Converts seconds to whole milliseconds, e.g. 1.5 to 1500 and 0.01 to 10; idleFor runs every
     * main-looper task due within that span, delayed ticks included.
     */
    static void idle(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** Runs the start command the program sent to StopWatchService, as the system would. */
    static void deliverStart(Application app, StopWatchService service) {
        // Binding is recorded with the starts: take the last start command that carries a type.
        Intent started = null;
        // getNextStartedService consumes one recorded start per call, so the loop drains the queue
        // and a later typed start replaces an earlier one.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (next.hasExtra("type")) {
                started = next;
            }
        }
        assertNotNull(started);
        assertEquals(StopWatchService.class.getName(), started.getComponent().getClassName());
        // Called with flags 0 and start id 1, as a first start from the system would be.
        service.onStartCommand(started, 0, 1);
    }

    static StopWatchDialog openStopWatchDialog(ClockActivity clock) {
        // The click commits the dialog fragment; idling first lets that commit run so
        // findFragmentByTag can find it.
        clock.findViewById(R.id.timekeeping_view).performClick();
        idle(1);
        StopWatchDialog dialog = (StopWatchDialog) clock.getSupportFragmentManager().findFragmentByTag("SelectTimekeepingDialog");
        assertNotNull(dialog);
        return dialog;
    }

    @Test
    public void stopwatchCountsUpInForegroundServiceAndOffersRestore() {
        Application app = RuntimeEnvironment.getApplication();
        ClockActivity clock = Robolectric.buildActivity(ClockActivity.class).setup().get();
        StopWatchDialog dialog = openStopWatchDialog(clock);
        dialog.getView().findViewById(R.id.macameranot).performClick();
        Intent intent = shadowOf(clock).getNextStartedActivity();
        assertEquals(StopWatchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("timekeeping", intent.getStringExtra("type"));

        ActivityController<StopWatchActivity> controller = Robolectric.buildActivity(StopWatchActivity.class, intent).setup();
        StopWatchActivity activity = controller.get();
        assertNotNull(activity.stopWatchService);
        deliverStart(app, service);
        // The service state is 1 once started; pausing later moves it to 3.
        assertEquals(1, service.state);
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());

        // After 65.5 s the count must be at least 64, a lower bound that leaves slack for when the
        // one-second ticks land.
        idle(65.5);
        int shown = activity.countdownSecond;
        assertTrue(shown >= 64);
        // The activity's text must equal the service's formatting of the activity's own count.
        assertEquals(service.formatTime(shown), activity.timeText.text.toString());
        // Free user: whole seconds only.
        assertEquals(View.GONE, activity.millisecondText.getVisibility());

        // Pause: the display stops.
        activity.backgroundView.performClick();
        assertEquals(3, service.state);
        // Ten seconds of paused time leave the text at the same value.
        idle(10);
        assertEquals(service.formatTime(shown), activity.timeText.text.toString());

        // Leaving saves the record.
        controller.pause().stop().destroy();
        RecordContent saved = GsonUtils.fromJson(SPUtils.getInstance().getString("key_timekeeping_time_data"), RecordContent.class);
        assertEquals(shown, saved.getCountdownSecond());

        // Returning offers to restore it; the restore continues from 65 s.
        StopWatchActivity again = Robolectric.buildActivity(StopWatchActivity.class, intent).setup().get();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        // A back press leaves the offer showing, so only a button answers it.
        offer.onBackPressed();
        assertTrue(offer.isShowing());
        // Accepting the offer sends a new start command; idling briefly lets it be recorded before
        // deliverStart runs it.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0.1);
        deliverStart(app, service);
        idle(2.5);
        int resumed = again.countdownSecond;
        // 2.5 s after the restore, the count is at least one above the saved value, showing it
        // continued from the record rather than from zero.
        assertTrue(resumed >= shown + 1);
        assertEquals(service.formatTime(resumed), again.timeText.text.toString());
    }
}
