/*
 * Checks that the picker's checkbox, used while a sound plays on the main screen, stops the sound
 * and the video and stores the off state, while keeping the chosen sound. setUp starts the test
 * server and runs the loader so that the list exists before ClockActivity is built. tearDown
 * clears SPUtils storage so that the stored choice and switch state do not reach other tests. The
 * idle, openPicker, tap and indexOf helpers are shared from WhiteNoiseTest.
 */
package com.briroria.welverex.whitenoise;

import static com.briroria.welverex.whitenoise.WhiteNoiseTest.idle;
import static com.briroria.welverex.whitenoise.WhiteNoiseTest.indexOf;
import static com.briroria.welverex.whitenoise.WhiteNoiseTest.openPicker;
import static com.briroria.welverex.whitenoise.WhiteNoiseTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.TestServer;
import com.briroria.welverex.view.ClockActivity;
import com.briroria.welverex.view.custom.PlayMusicVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.clock.HomePageStore;
import app.clock.WhiteNoiseLoader;
import app.dialog.MusicVideoDialog3;

/** The picker's switch on the main screen: off stops the sound and the video and is stored. */
@RunWith(RobolectricTestRunner.class)
public class WhiteNoiseSwitchTest {

    @Before
    public void setUp() {
        // The server must be up before the loader runs, because the loader fetches the list from
        // it.
        TestServer.get();
        WhiteNoiseLoader.INSTANCE.call();
        // The placeholder sound files play as one-second media, as a device would play them.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        SPUtils.getInstance().clear();
    }

    @Test
    public void switchOffStopsSoundAndVideoOnMainScreen() throws Exception {
        // The activity is built only after the list is loaded, so the picker opened from it can
        // show the sounds.
        ClockActivity clock = Robolectric.buildActivity(ClockActivity.class).setup().get();
        MusicVideoDialog3 picker = openPicker(clock);
        tap(picker, indexOf(picker, "rain"));
        // This polls up to 300 times with 10 ms sleeps, about three seconds, until the download
        // ends and the choice is stored. The sleep gives background threads real time, and idle
        // runs what they post to the main looper.
        for (int i = 0; i < 300 && HomePageStore.loadHomeMusicVideo() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        idle();
        PlayMusicVideoView view = clock.binding.musicVideoView;
        assertEquals(View.VISIBLE, view.getVisibility());
        assertTrue(view.mediaPlayer.isPlaying());
        // The box is unchecked while the sound plays; the click below checks it, and the
        // assertions after it show that this turns home playback off.
        assertFalse(picker.binding.checkBox.isChecked());

        picker.binding.checkBox.performClick();
        idle();
        assertFalse(HomePageStore.isHomePlayVideo());
        assertEquals(View.INVISIBLE, view.getVisibility());
        // The player reference is cleared when the sound stops, so a later start has to create a
        // new one.
        assertNull(view.mediaPlayer);
        assertFalse(((android.widget.VideoView) view.binding.videoView).isPlaying());
        // The chosen sound stays stored for the next time.
        assertEquals("rain", HomePageStore.loadHomeMusicVideo().getVideoName());
    }
}
