/*
 * Drives the app update prompt end to end under Robolectric. Each start() runs the splash screen
 * so it fetches the config from the test backend, then opens the main screen and looks for the
 * dialog tagged UpgradeDialog. A test sets the offered version and forced flag before a start, and
 * SPUtils keeps the skipped version from one start to the next, so the order of steps inside a
 * test matters. tearDown puts the offer back to 4.3.2 and clears the stored keys.
 */
package com.briroria.welverex.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.R;
import com.briroria.welverex.TestServer;
import com.briroria.welverex.view.ClockActivity;
import com.briroria.welverex.view.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.dialog.AppUpdateDialog;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import server.BackendServer;

/** Config/get offers a newer version, and the main screen shows the update dialog. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
        // Runs io-scheduler work on the calling thread, so the config request is done by the
        // looper idle that follows; tearDown resets it for later tests.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        SPUtils.getInstance().put("agree_warm_prompt", true);
    }

    @After
    public void tearDown() {
        server.setUpdateVersion("4.3.2", false);
        SPUtils.getInstance().remove("UPGRADE_JUMP_VERSION");
        SPUtils.getInstance().remove("APP_CONFIG");
        RxJavaPlugins.reset();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** From the launcher: the splash screen fetches config/get, then the main screen opens. */
    private static ClockActivity start() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(500);
        // The half-second idle after each build lets the splash fetch and the dialog's fragment
        // transaction complete before anyone looks up the dialog.
        ClockActivity clock = Robolectric.buildActivity(ClockActivity.class).setup().get();
        idle(500);
        return clock;
    }

    private static AppUpdateDialog updateDialog(ClockActivity clock) {
        // Null when nothing was added under the tag.
        return (AppUpdateDialog) clock.getSupportFragmentManager().findFragmentByTag("UpgradeDialog");
    }

    @Test
    public void newerVersionShowsTheDialogUpdateOpensTheMarketLaterIsRemembered() {
        // With the default offer of 4.3.2 no dialog appears.
        assertNull(updateDialog(start()));

        server.setUpdateVersion("4.4.0", false);
        ClockActivity clock = start();
        AppUpdateDialog dialog = updateDialog(clock);
        assertNotNull(dialog);
        assertEquals(View.VISIBLE, dialog.laterButton.getVisibility());
        dialog.getView().findViewById(R.id.upgrade_button).performClick();
        Intent market = shadowOf(clock).getNextStartedActivity();
        assertEquals("market://details?id=com.briroria.welverex", market.getDataString());

        clock = start();
        dialog = updateDialog(clock);
        // Later stores the offered version as the skipped one, so the next start with the same
        // offer shows nothing.
        dialog.laterButton.performClick();
        idle(100);
        assertEquals("4.4.0", SPUtils.getInstance().getString("UPGRADE_JUMP_VERSION"));
        assertNull(updateDialog(start()));

        // an optional update closes itself after 10 s, also once the app has gone to the background
        server.setUpdateVersion("4.5", false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(500);
        ActivityController<ClockActivity> controller = Robolectric.buildActivity(ClockActivity.class).setup();
        idle(500);
        dialog = updateDialog(controller.get());
        assertTrue(dialog.isAdded());
        // The dialog is still added while the main screen is paused and stopped; 10 500 ms is just
        // past the 10 s close.
        controller.pause().stop();
        idle(10_500);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void forcedUpdateHasNoLaterAndIgnoresTheRememberedVersion() {
        // The skipped version equals the forced offer, yet the dialog still shows, and it is still
        // added after 11 s.
        SPUtils.getInstance().put("UPGRADE_JUMP_VERSION", "5.0.0");
        server.setUpdateVersion("5.0.0", true);
        AppUpdateDialog dialog = updateDialog(start());
        assertNotNull(dialog);
        assertEquals(View.GONE, dialog.laterButton.getVisibility());
        assertEquals(View.INVISIBLE, dialog.closeIcon.getVisibility());
        idle(11_000);
        assertTrue(dialog.isAdded());
    }

    @Test
    public void versionsCompareByNumberPart() {
        // 4.10 ranks above 4.9, so parts compare as numbers, not as text; 4.3 and 4.3.0 come out
        // equal, and any version ranks above null.
        assertTrue(AppUpdateDialog.compareVersion("4.10", "4.9") > 0);
        assertEquals(0, AppUpdateDialog.compareVersion("4.3", "4.3.0"));
        assertTrue(AppUpdateDialog.compareVersion("4.3.1", "4.3.2") < 0);
        assertTrue(AppUpdateDialog.compareVersion("1.0", null) > 0);
    }
}
