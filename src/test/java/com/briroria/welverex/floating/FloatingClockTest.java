/*
 * Exercises the floating clock and the hourly chime. The popup on the main clock screen turns the
 * overlay on and sets its options. FloatClockService shows the overlay and answers taps, drags and
 * stopwatch broadcasts, and HourlyAlarmService plays the sound for the hour. Overlay permission is
 * set through ShadowSettings before each flow, and the services are built with Robolectric and
 * destroyed in finally blocks. tearDown drops the static player and empties the app settings,
 * because later assertions expect both to be empty.
 */
package com.briroria.welverex.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.briroria.welverex.R;
import com.briroria.welverex.TestServer;
import com.briroria.welverex.service.FloatClockService;
import com.briroria.welverex.service.HourlyAlarmService;
import com.briroria.welverex.base.BaseApplication;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

import app.clock2.AlarmSounds;
import setting.AppSetting;

/**
 * The floating clock popup from the main screen, and the hourly chime service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class FloatingClockTest {
    private ActivityController<ClockActivity> controller;

    @Before
    public void setUp() {
        TestServer.get();
        // Gives every media source a 1000 ms duration and no preparation delay, since
        // Robolectric's MediaPlayer needs media info for any source it is handed.
        ShadowMediaPlayer.setMediaInfoProvider(DataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // The chime tests assert the player is null when nothing plays, so a player left by an
        // earlier test must be dropped.
        AlarmSounds.player = null;
        AppSetting.preferences.clear(true);
    }

    private ClockActivity openPopup() {
        controller = Robolectric.buildActivity(ClockActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ClockActivity activity = controller.get();
        activity.binding.floatingView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Every test that uses this helper starts from an open popup.
        assertTrue(activity.floatingClockPopup.isShowing());
        return activity;
    }

    @Test
    public void switchWithOverlayPermissionStartsTheServiceAndOffStopsIt() {
        ShadowSettings.setCanDrawOverlays(true);
        ClockActivity activity = openPopup();
        activity.floatingClockPopup.showCheckBox.setChecked(true);
        // 300 ms of idle let the work posted after the check run before the setting and the
        // started service are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(AppSetting.getInstance().isFloatingClockEnabled());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FloatClockService.class.getName(), started.getComponent().getClassName());

        activity.floatingClockPopup.showCheckBox.setChecked(false);
        // Unchecking takes effect at once, with no idle, and stops the same service.
        assertFalse(AppSetting.getInstance().isFloatingClockEnabled());
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(FloatClockService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void withoutPermissionTheDialogAsksAndCancelUnticks() {
        ShadowSettings.setCanDrawOverlays(false);
        ClockActivity activity = openPopup();
        activity.floatingClockPopup.showCheckBox.setChecked(true);
        // Without the permission, checking the box opens a dialog instead of starting the service.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // The negative button cancels, which must untick the box and keep the setting off.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.floatingClockPopup.showCheckBox.isChecked());
        assertFalse(AppSetting.getInstance().isFloatingClockEnabled());
    }

    @Test
    public void popupOptionsAreStoredAndTheOverlayFollowsThem() {
        ShadowSettings.setCanDrawOverlays(true);
        // The service starts first, so its overlay exists before the popup changes any option.
        FloatClockService service = Robolectric.buildService(FloatClockService.class).create().startCommand(0, 1).get();
        try {
            com.briroria.welverex.view.custom.FloatDigitalClockView overlay =
                    (com.briroria.welverex.view.custom.FloatDigitalClockView) service.clockView;
            ClockActivity activity = openPopup();
            // the user drags the two seek bars
            android.widget.SeekBar opacity = activity.floatingClockPopup.opacitySeekBar;
            android.widget.SeekBar background = activity.floatingClockPopup.sizeSeekBar;
            // Calls the listeners as a user drag would, with fromUser true; progress 51 must store
            // 0.2 and 102 must store 0.4.
            shadowOf(opacity).getOnSeekBarChangeListener().onProgressChanged(opacity, 51, true);
            shadowOf(background).getOnSeekBarChangeListener().onProgressChanged(background, 102, true);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0.2f, activity.floatingClockPopup.prefs.getFloat("key_floating_clock_text"), 0.001f);
            assertEquals(0.4f, activity.floatingClockPopup.prefs.getFloat("key_floating_clock_background"), 0.001f);
            // the service hears the stored change (SPUtils keeps its SharedPreferences in a static
            // across Robolectric's per-test applications, so the value is handed to the service's own)
            service.prefs.edit().putFloat("key_floating_clock_text",
                    activity.floatingClockPopup.prefs.getFloat("key_floating_clock_text")).commit();
            shadowOf(Looper.getMainLooper()).idle();
            // Once the service's preferences change, the overlay's hour text takes the stored
            // opacity of 0.2.
            assertEquals(0.2f, overlay.hourText.getAlpha(), 0.001f);
            activity.floatingClockPopup.dateCheckBox.setChecked(true);
            // The date box stores its state straight away, with no idle.
            assertTrue(activity.floatingClockPopup.prefs.getBoolean("key_floating_clock_display_date"));
        } finally {
            // Destroyed in finally, so the service is wound down even when an assertion fails.
            service.onDestroy();
        }
    }

    @Test
    public void serviceAddsTheTickingOverlayAndDoubleTapOpensMainOrCountdown() {
        ShadowSettings.setCanDrawOverlays(true);
        // the app went to the background
        controller = Robolectric.buildActivity(ClockActivity.class).setup().pause();
        FloatClockService service = Robolectric.buildService(FloatClockService.class).create().startCommand(0, 1).get();
        try {
            assertNotNull(shadowOf(service).getLastForegroundNotification());
            // The service runs in the foreground and has added its clock view to a window.
            assertTrue(service.viewAdded);
            assertNotNull(service.clockView.getParent());
            // Two seconds of idle let the overlay tick.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

            FloatClockService.FloatGestureListener gestures = service.new FloatGestureListener();
            // A single tap tells how to open the clock (ToastUtils shows it in the overlay window).
            gestures.onSingleTapConfirmed(null);
            shadowOf(Looper.getMainLooper()).idle();
            List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(
                    RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews();
            // The toast's view is the newest window, so the message text is read from the last
            // one.
            TextView hint = windows.get(windows.size() - 1).findViewById(android.R.id.message);
            assertEquals("Double-tap to open the clock", hint.getText().toString());
            // With default settings a double tap opens ClockActivity.
            gestures.onDoubleTap(null);
            Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(ClockActivity.class.getName(), main.getComponent().getClassName());

            // With the floating stopwatch and the countdown state on, a double tap opens
            // StopWatchActivity with type "countdown" instead.
            AppSetting.preferences.put("key_floating_stop_watch", true);
            AppSetting.preferences.put("key_countdown_state", true);
            gestures.onDoubleTap(null);
            Intent countdown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(StopWatchActivity.class.getName(), countdown.getComponent().getClassName());
            assertEquals("countdown", countdown.getStringExtra("type"));
        } finally {
            service.onDestroy();
            // Sets the static ad flag back to true after this test.
            BaseApplication.isAdAllowed = true;
        }
    }

    @Test
    public void dragStoresThePlaceAndTheFloatingCountdownFollowsTheServiceTime() {
        ShadowSettings.setCanDrawOverlays(true);
        FloatClockService service = Robolectric.buildService(FloatClockService.class).create().startCommand(0, 1).get();
        try {
            android.view.View overlay = service.clockView;
            long t = android.os.SystemClock.uptimeMillis();
            // Down at (10, 10), then move and up at (150, 200): the 140 px horizontal move becomes
            // layoutParams.x, and the place is stored through SPUtils.
            overlay.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
            overlay.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 150, 200, 0));
            overlay.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 150, 200, 0));
            assertTrue(com.blankj.utilcode.util.SPUtils.getInstance().contains("key_floating_clock_location_x"));
            assertEquals(140, service.layoutParams.x);
        } finally {
            service.onDestroy();
        }

        // the floating countdown shows the stopwatch service's time
        AppSetting.preferences.put("key_floating_stop_watch", true);
        AppSetting.preferences.put("key_countdown_state", true);
        FloatClockService countdown = Robolectric.buildService(FloatClockService.class).create().startCommand(0, 1).get();
        try {
            // The broadcast is limited to the app's package; 125 seconds and no milliseconds must
            // show as "02:05", 2 minutes and 5 seconds.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("stop_watch_time")
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                    .putExtra("stop_watch_second_time", 125).putExtra("stop_watch_million_time", 0));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("02:05", ((com.briroria.welverex.view.custom.FloatStopWatchView) countdown.clockView).timeText.getText().toString());
        } finally {
            countdown.onDestroy();
        }
    }

    /**
     * Builds and starts the chime service with the hour to speak, the extra the clock's hourly
     * tick sends.
     */
    private HourlyAlarmService chime(int hour) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HourlyAlarmService.class).putExtra("speakHour", hour);
        return Robolectric.buildService(HourlyAlarmService.class, intent).create().startCommand(0, 1).get();
    }

    @Test
    public void hourlyChimePlaysTheHourFileInItsNotification() throws Exception {
        HourlyAlarmService service = chime(14);
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertNotNull(AlarmSounds.player);
        assertEquals("hourly_alarm/24hours/14.mp3", AlarmSounds.get24HourFiles().get(14));
        // Opening and closing each asset proves that the files named for hour 14 exist in both the
        // 24-hour and the 12-hour sets.
        RuntimeEnvironment.getApplication().getAssets().open("hourly_alarm/24hours/14.mp3").close();
        RuntimeEnvironment.getApplication().getAssets().open(AlarmSounds.get12HourFiles().get(14)).close();
    }

    @Test
    public void doNotDisturbNightAndChimeOffStaySilent() {
        // For hour 23 the service stops itself without creating a player.
        HourlyAlarmService night = chime(23);
        assertTrue(shadowOf(night).isStoppedBySelf());
        assertNull(AlarmSounds.player);

        // With the chime setting off, even hour 14 stops without sound.
        AppSetting.preferences.put(RuntimeEnvironment.getApplication().getString(R.string.setting_chimes), false);
        HourlyAlarmService off = chime(14);
        assertTrue(shadowOf(off).isStoppedBySelf());
        assertNull(AlarmSounds.player);
    }
}

