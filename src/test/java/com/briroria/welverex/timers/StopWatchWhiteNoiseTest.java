/*
 * Checks that the stopwatch screen's white-noise button opens the picker with the screen's mode.
 * It also checks that choosing "forest" plays sound and video on the stopwatch and sets the same
 * key in the service, while leaving the main screen's stored choice empty. setUp loads the
 * white-noise list, makes every MediaPlayer source report a 1000 ms duration so playback can
 * start, and binds the service as StopWatchTest does. tearDown clears every key in the default
 * SPUtils file, not just one key as the other timer tests do.
 */
package com.briroria.welverex.timers;

import static com.briroria.welverex.whitenoise.WhiteNoiseTest.indexOf;
import static com.briroria.welverex.whitenoise.WhiteNoiseTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.R;
import com.briroria.welverex.TestServer;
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
import org.robolectric.shadows.ShadowMediaPlayer;

import app.clock.HomePageStore;
import app.clock.WhiteNoiseLoader;
import app.dialog.MusicVideoDialog3;
import app.dialog.StopWatchDialog;

/** The stopwatch screen's white-noise button: the picker, then the chosen sound and video on that screen. */
@RunWith(RobolectricTestRunner.class)
public class StopWatchWhiteNoiseTest {
    private StopWatchService service;

    @Before
    public void setUp() {
        TestServer.get();
        WhiteNoiseLoader.INSTANCE.call();
        // MediaInfo(1000, 0) means a duration of 1000 ms and no preparation delay, so prepare
        // completes without waiting.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(StopWatchService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, StopWatchService.class), service.onBind(new Intent()));
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
    }

    @After
    public void tearDown() {
        SPUtils.getInstance().clear();
    }

    @Test
    public void pickerPlaysChosenSoundAndVideoOnStopwatch() throws Exception {
        ClockActivity clock = Robolectric.buildActivity(ClockActivity.class).setup().get();
        // The first use of the main screen's white-noise button turns the video setting on.
        com.briroria.welverex.whitenoise.WhiteNoiseTest.openPicker(clock).dismiss();
        assertTrue(HomePageStore.isHomePlayVideo());
        StopWatchDialog dialog = StopWatchTest.openStopWatchDialog(clock);
        dialog.getView().findViewById(R.id.macameranot).performClick();
        Intent intent = shadowOf(clock).getNextStartedActivity();
        StopWatchActivity activity = Robolectric.buildActivity(StopWatchActivity.class, intent).setup().get();
        StopWatchTest.deliverStart(RuntimeEnvironment.getApplication(), service);

        // The button says what it opens: white noise.
        assertEquals(activity.getString(R.string.clock_entry_white_noise), activity.shareView.getContentDescription());
        activity.shareView.performClick();
        StopWatchTest.idle(0.1);
        MusicVideoDialog3 picker = (MusicVideoDialog3) activity.getSupportFragmentManager()
                .findFragmentByTag("HomePageSelectWhiteNoiseDialog");
        assertNotNull(picker);
        // The picker gets the activity's mode as its openType.
        assertEquals(activity.mode, picker.openType);
        tap(picker, indexOf(picker, "forest"));
        // The choice is applied asynchronously, so the loop sleeps 10 ms and idles 100 ms per
        // round, for at most 300 rounds.
        for (int i = 0; i < 300 && !"forest".equals(activity.whiteNoise); i++) {
            Thread.sleep(10);
            StopWatchTest.idle(0.1);
        }
        // Another half second lets playback start and the video view become visible.
        StopWatchTest.idle(0.5);
        assertEquals("forest", activity.whiteNoise);
        assertEquals("forest", service.extraKey);
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, activity.videoView.getVisibility());
        assertTrue(activity.videoUrl.endsWith("forest.mp4"));
        // The stopwatch plays its own choice: the main screen's stored sound is untouched.
        assertNull(HomePageStore.loadHomeMusicVideo());
    }
}
