/*
 * Drives the countdown-scene flow end to end under Robolectric. Scenes are inserted into the Room
 * database off the main thread, and the scenes list is opened from the main screen's stopwatch
 * dialog. Tapping a scene starts a countdown, and the test hands its start command by hand to a
 * StopWatchService built in setUp. setUp binds that one service instance so every activity that
 * binds reaches it; tearDown closes and clears the database singleton and removes the stored
 * countdown data so each test starts empty. The waiting helpers poll for at most 200 rounds,
 * because database work finishes on other threads while the main looper only advances when idled.
 */
package com.briroria.welverex.timers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.R;
import com.briroria.welverex.TestServer;
import com.briroria.welverex.entity.CountdownScene;
import com.briroria.welverex.model.dao.AppDataBase;
import com.briroria.welverex.service.StopWatchService;
import com.briroria.welverex.view.ClockActivity;
import com.briroria.welverex.view.CountdownSceneActivity;
import com.briroria.welverex.view.StopWatchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import app.dialog.AddAlarmDialogFragment;
import app.dialog.StopWatchDialog;

/** Countdown scenes (CountdownSceneActivity, AddAlarmDialogFragment) and the countdown run in StopWatchService. */
@RunWith(RobolectricTestRunner.class)
public class CountdownSceneTest {
    private StopWatchService service;

    @Before
    public void setUp() {
        TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        // Created but never started here: onStartCommand runs only when a test calls
        // StopWatchTest.deliverStart, so the test decides when a countdown begins.
        service = Robolectric.buildService(StopWatchService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, StopWatchService.class), service.onBind(new Intent()));
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
    }

    @After
    public void tearDown() {
        // Closing and then nulling the singleton makes getInstance build a fresh database in the
        // next test, so scenes inserted here do not appear as extra list items there.
        AppDataBase.getInstance().close();
        AppDataBase.instance = null;
        SPUtils.getInstance().remove("key_countdown_time_data");
    }

    /**
     * Each call makes a new single-thread executor and blocks on get, so the value reaches the
     * test thread; an exception thrown by call arrives wrapped in ExecutionException.
     */
    private static <T> T db(Callable<T> call) throws Exception {
        // Room refuses the main thread, as on a device.
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    private static List<CountdownScene> stored() throws Exception {
        // blockingGet waits for the DAO's single result, so the list reflects the rows at the
        // moment of the call.
        return db(() -> AppDataBase.getInstance().getCountdownSceneDao().getAll().blockingGet());
    }

    /** Waits (bounded) for the io thread and the main looper until the list holds n items. */
    private static void awaitItems(CountdownSceneActivity activity, int n) throws Exception {
        // Each round sleeps 10 ms for the io thread, then advances the main looper 10 ms so posted
        // list updates run. After 200 rounds (about 2 s) the loop gives up and the assert reports
        // the real size.
        for (int i = 0; i < 200 && activity.adapter.getData().size() != n; i++) {
            Thread.sleep(10);
            StopWatchTest.idle(0.01);
        }
        assertEquals(n, activity.adapter.getData().size());
    }

    private static void awaitStored(int n) throws Exception {
        // Only sleeps, without idling the looper, because rows written on another thread need no
        // main-thread work; every check re-queries through db.
        for (int i = 0; i < 200 && stored().size() != n; i++) {
            Thread.sleep(10);
        }
        assertEquals(n, stored().size());
    }

    private static void tapItem(CountdownSceneActivity activity, int position) {
        RecyclerView list = activity.binding.recyclerView;
        // A RecyclerView that has never been measured has no size and creates no view holders.
        // Measuring and laying it out at 1080x1920 lets findViewHolderForAdapterPosition return a
        // holder for positions on screen.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        holder.itemView.performClick();
        // One second of main-looper time lets the click's dialog commit or activity start be
        // processed before the caller looks for it.
        StopWatchTest.idle(1);
    }

    private CountdownSceneActivity openScenesFromMainScreen() {
        ClockActivity clock = Robolectric.buildActivity(ClockActivity.class).setup().get();
        StopWatchDialog dialog = StopWatchTest.openStopWatchDialog(clock);
        // The click records an activity start on the clock's shadow; that intent is then replayed
        // to build the scenes activity, as the system would.
        dialog.getView().findViewById(R.id.macamerano).performClick();
        Intent intent = shadowOf(clock).getNextStartedActivity();
        assertEquals(CountdownSceneActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CountdownSceneActivity.class, intent).setup().get();
    }

    @Test
    public void scenesListAddWithDefaultNameAndIconThenEditModeDeletes() throws Exception {
        CountdownScene tea = CountdownScene.builder().sceneName("Tea").sceneIcon("file:///android_asset/countdown_scene/3.png")
                .ringTongName("a0").countdownSecond(180L).build();
        db(() -> {
            AppDataBase.getInstance().getCountdownSceneDao().insert(Collections.singletonList(tea));
            return null;
        });
        CountdownSceneActivity activity = openScenesFromMainScreen();
        // Two items: the default tile and the stored "Tea".
        awaitItems(activity, 2);
        // The default scene (the "new scene" tile, no icon) comes first.
        CountdownScene first = (CountdownScene) activity.adapter.getItem(0);
        assertEquals(activity.getString(2131820571), first.getSceneName());
        assertNull(first.getSceneIcon());

        // Position 0 is the default tile; tapping it opens the add dialog under the tag
        // CustomStopWatchFragment, not a countdown.
        tapItem(activity, 0);
        AddAlarmDialogFragment add = (AddAlarmDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CustomStopWatchFragment");
        assertNotNull(add);
        // All-zero duration: the harmless mistake, nothing is saved.
        add.binding.wheelHour.setCurrentPosition(0);
        add.binding.wheelMinute.setCurrentPosition(0);
        add.binding.wheelSecond.setCurrentPosition(0);
        add.binding.btnConfirm.performClick();
        StopWatchTest.idle(1);
        // The rejection shows only a toast; the list stays at 2 and nothing is written.
        assertEquals(activity.getString(2131820915), ShadowToast.getTextOfLatestToast());
        assertEquals(2, activity.adapter.getData().size());

        // 1 min 5 s, empty name: the default name is used and the icon is countdown_scene/1.png.
        add.binding.wheelMinute.setCurrentPosition(1);
        add.binding.wheelSecond.setCurrentPosition(5);
        add.binding.btnConfirm.performClick();
        StopWatchTest.idle(1);
        assertEquals(3, activity.adapter.getData().size());
        // The new scene is appended after the existing two, at index 2.
        CountdownScene added = (CountdownScene) activity.adapter.getItem(2);
        assertEquals(activity.getString(2131820735, 1), added.getSceneName());
        assertEquals("file:///android_asset/countdown_scene/1.png", added.getSceneIcon());
        assertEquals(65L, added.getCountdownSecond().longValue());
        // open throws if the asset is missing, so this proves the stored icon path names a real
        // file.
        RuntimeEnvironment.getApplication().getAssets().open("countdown_scene/1.png").close();
        // Two stored rows, Tea and the new scene; the default tile lives only in the list.
        awaitStored(2);

        // Edit mode: select the stored scene "Tea" and delete it.
        CountdownSceneActivity again = Robolectric.buildActivity(CountdownSceneActivity.class).setup().get();
        awaitItems(again, 3);
        again.binding.editIcon.performClick();
        assertEquals(View.VISIBLE, again.binding.deleteIcon.getVisibility());
        // With edit mode on, a tap selects position 1 (Tea) instead of starting a countdown.
        tapItem(again, 1);
        again.binding.deleteIcon.performClick();
        StopWatchTest.idle(1);
        assertEquals(2, again.adapter.getData().size());
        // Only the added scene remains stored, which the next line confirms by name.
        awaitStored(1);
        assertEquals(activity.getString(2131820735, 1), stored().get(0).getSceneName());
    }

    /** Stores the scene "Egg", whose ring is vibration, and taps it in the scenes list opened from the main screen. */
    private CountdownSceneActivity startEgg(long seconds) throws Exception {
        // Inserted into a database that tearDown left empty, so the list shows the default tile at
        // 0 and Egg at 1. Tapping position 1 records a StopWatchActivity start on the scenes
        // shadow and puts the bound service into countdown mode before any start command arrives.
        CountdownScene egg = CountdownScene.builder().sceneName("Egg").sceneIcon("file:///android_asset/countdown_scene/2.png")
                .ringTongName("a0").countdownSecond(seconds).build();
        db(() -> {
            AppDataBase.getInstance().getCountdownSceneDao().insert(Collections.singletonList(egg));
            return null;
        });
        CountdownSceneActivity scenes = openScenesFromMainScreen();
        awaitItems(scenes, 2);
        tapItem(scenes, 1);
        return scenes;
    }

    @Test
    public void countdownRunsInServiceRingsAtZeroAndTheNotificationStopsTheBell() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A 3 s countdown; the started intent carries the type "countdown".
        CountdownSceneActivity scenes = startEgg(3L);
        Intent intent = shadowOf(scenes).getNextStartedActivity();
        assertEquals(StopWatchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("countdown", intent.getStringExtra("type"));
        assertEquals("countdown", service.mode);

        StopWatchActivity activity = Robolectric.buildActivity(StopWatchActivity.class, intent).setup().get();
        // Only after the start command is delivered does the countdown state key turn true and the
        // service go foreground with notification id 1.
        StopWatchTest.deliverStart(app, service);
        assertTrue(SPUtils.getInstance("com.briroria.welverex").getBoolean("key_countdown_state"));
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        // After 1.5 s of a 3 s countdown, the whole-second display reads 00:02.
        StopWatchTest.idle(1.5);
        assertEquals("00:02", activity.timeText.text.toString());

        // Two more seconds bring the total to 3.5 s, past zero.
        StopWatchTest.idle(2);
        // The read defaults to true, so the assert passes only if false was actually stored, not
        // if the key was removed.
        assertFalse(SPUtils.getInstance("com.briroria.welverex").getBoolean("key_countdown_state", true));
        assertEquals(0, service.state);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The bell is posted as notification id 2, separate from the foreground id 1.
        Notification bell = shadowOf(nm).getNotification(2);
        assertNotNull(bell);
        assertEquals("channel_stopwatch_bell", bell.getChannelId());
        // "a0": the ringtone of this scene is vibration.
        assertTrue(shadowOf((android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        StopWatchTest.idle(3);

        // Tapping the bell notification stops it and the service.
        bell.contentIntent.send();
        StopWatchTest.idle(1);
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Stopping also removes the pending vibration callback, so the handler posts nothing more.
        assertFalse(service.vibrateHandler.hasCallbacks(service.vibrateRunnable));
    }

    @Test
    public void startingAgainWhileTheBellRingsStopsTheBell() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A 1 s countdown, so idling 2 s afterwards passes zero and posts bell notification 2.
        CountdownSceneActivity scenes = startEgg(1L);
        Robolectric.buildActivity(StopWatchActivity.class, shadowOf(scenes).getNextStartedActivity()).setup();
        StopWatchTest.deliverStart(app, service);
        StopWatchTest.idle(2);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(2));

        // The scene is started again while its bell still vibrates: the bell stops, the new countdown runs.
        tapItem(scenes, 1);
        StopWatchTest.deliverStart(app, service);
        // The new start cancels notification 2 and the vibration callback while the mode stays
        // countdown.
        assertNull(shadowOf(nm).getNotification(2));
        assertFalse(service.vibrateHandler.hasCallbacks(service.vibrateRunnable));
        assertEquals("countdown", service.mode);
    }
}
