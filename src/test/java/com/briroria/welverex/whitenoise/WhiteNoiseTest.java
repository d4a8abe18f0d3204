/*
 * Drives white noise end to end under Robolectric: the once-a-day list fetch, download and
 * playback on the main screen, the locked-item path, and the fallback to the bundled asset along
 * with failed or cut-off downloads. The public static helpers are shared with the switch and
 * unlock tests. openPicker clicks the main screen's button and returns the dialog. indexOf finds a
 * sound's row by name, and tap lays the list out so that row exists before clicking it. SPUtils
 * storage is cleared after each test, so neither the daily-fetch flag nor the chosen sound carries
 * over.
 */
package com.briroria.welverex.whitenoise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View.MeasureSpec;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.R;
import com.briroria.welverex.TestServer;
import com.briroria.welverex.entity.MusicVideo;
import com.briroria.welverex.view.ClockActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import app.clock.HomePageStore;
import app.clock.WhiteNoiseLoader;
import app.clock2.DownloadManager;
import app.dialog.MusicVideoDialog2;
import app.dialog.MusicVideoDialog3;
import common.Constants;

/** White noise from the main screen's white-noise button: the list, download and play, locked items. */
@RunWith(RobolectricTestRunner.class)
public class WhiteNoiseTest {

    /**
     * The provider gives every media source a length of 1000 ms and no preparation delay, so the
     * shadow player can prepare and play the sound files.
     */
    @Before
    public void setUp() {
        // The placeholder sound files play as one-second media, as a device would play them.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        SPUtils.getInstance().clear();
    }

    public static void idle() {
        // This advances the paused main looper's clock by 100 ms and runs what falls due. Work
        // queued by background threads may need several calls, hence the polling loops that call
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static MusicVideoDialog3 openPicker(ClockActivity clock) {
        clock.findViewById(R.id.white_noise_view).performClick();
        idle();
        // The dialog is found by its fragment tag in the activity's manager; the assertion fails
        // at once if the click did not open it.
        MusicVideoDialog3 dialog = (MusicVideoDialog3) clock.getSupportFragmentManager().findFragmentByTag("HomePageSelectWhiteNoiseDialog");
        assertNotNull(dialog);
        return dialog;
    }

    public static void tap(MusicVideoDialog3 dialog, int position) {
        RecyclerView list = dialog.binding.recyclerView;
        // A RecyclerView lays out no rows until it is measured. Fixed 4000x600 bounds give it
        // room, and scrolling followed by a second measure and layout puts the target row in
        // place, so findViewHolderForAdapterPosition returns a holder.
        list.measure(MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 600);
        list.scrollToPosition(position);
        list.measure(MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 600);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        // Resetting the dialog's stored click time before each click keeps taps made in quick
        // succession from being judged against the previous one.
        dialog.lastClickTime = 0;
        holder.itemView.performClick();
        idle();
    }

    public static int indexOf(MusicVideoDialog3 dialog, String name) {
        // This is a linear search by video name over the adapter's data; fail throws, so the -1
        // after it is never returned.
        for (int i = 0; i < dialog.adapter.getData().size(); i++) {
            if (name.equals(((MusicVideo) dialog.adapter.getItem(i)).getVideoName())) {
                return i;
            }
        }
        fail("not listed: " + name);
        return -1;
    }

    @Test
    public void listFromServerOnceADayThenDownloadAndPlayOnMainScreen() throws Exception {
        TestServer.get();
        // The key is built from today's date in yyyyMMdd form, matching the flag the loader sets
        // once it has fetched the list that day.
        String today = "update_white_noise_" + new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
        // The program's start runs the loader (SplashActivity); it fetches noise.json once a day.
        WhiteNoiseLoader.INSTANCE.call();
        // After the call, the day's flag is set, a copy of noise.json is stored under musicDir,
        // and the test server's list holds eight sounds.
        assertTrue(SPUtils.getInstance().getBoolean(today));
        assertTrue(new File(Constants.musicDir + "/noise.json").exists());
        assertEquals(8, HomePageStore.musicVideos.size());

        ClockActivity clock = Robolectric.buildActivity(ClockActivity.class).setup().get();
        MusicVideoDialog3 dialog = openPicker(clock);
        int rain = indexOf(dialog, "rain");
        tap(dialog, rain);
        // This polls up to about three seconds for the download to finish and the choice to be
        // stored.
        for (int i = 0; i < 300 && HomePageStore.loadHomeMusicVideo() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        MusicVideo chosen = HomePageStore.loadHomeMusicVideo();
        assertNotNull(chosen);
        assertEquals("rain", chosen.getVideoName());
        assertTrue(new File(Constants.MUSIC_DIR + "rain.mp3").length() > 0);
        assertTrue(new File(Constants.VIDEO_DIR + "rain.mp4").length() > 0);
        // The download writes to a .tmp file; none may remain once it completes.
        assertFalse(new File(Constants.MUSIC_DIR + "rain.mp3.tmp").exists());
        assertEquals(android.view.View.VISIBLE, clock.binding.musicVideoView.getVisibility());

        // A locked item (past the first four, not free) opens the unlock choice for a free user.
        int birds = indexOf(dialog, "birds");
        // Birds is not free, so for a free user the tap opens the unlock dialog as a child
        // fragment of the picker instead of playing.
        tap(dialog, birds);
        assertTrue(dialog.getChildFragmentManager().findFragmentByTag("SelectUnlockMethodDialog") instanceof MusicVideoDialog2);
    }

    @Test
    public void assetListWithoutServerAndFailedDownloadLeavesNoFile() throws Exception {
        TestServer.get();
        // Today's list is marked fetched and no copy is stored: the bundled asset is read.
        String today = "update_white_noise_" + new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
        // With the day marked fetched and the stored copy deleted, the loader can only use the
        // list bundled in the assets.
        SPUtils.getInstance().put(today, true);
        new File(Constants.musicDir + "/noise.json").delete();
        WhiteNoiseLoader.INSTANCE.call();
        assertEquals("rain", HomePageStore.musicVideos.get(0).getVideoName());
        // The local URL is musicDir joined straight to the file name.
        assertEquals(Constants.musicDir + "rain.mp3", HomePageStore.musicVideos.get(0).getMusicLocalUrl());

        File target = new File(Constants.MUSIC_DIR + "nothing.mp3");
        try {
            // The test server has no file at this URL, so the download throws an IOException whose
            // message carries the 404 status.
            DownloadManager.download("https://assets.example/white_noise/music/nothing.mp3", target.getPath(), null);
            fail("a missing file must fail");
        } catch (IOException expected) {
            assertTrue(expected.getMessage().contains("404"));
        }
        // Neither the target nor its .tmp file may exist after the failure.
        assertFalse(target.exists());
        assertFalse(new File(target.getPath() + ".tmp").exists());

        // A download disposed after its first chunk stops there and leaves no file either.
        File rain = new File(Constants.MUSIC_DIR + "rain.mp3");
        rain.delete();
        // take(1) ends the subscription after the first emitted chunk, which disposes the download
        // part-way through.
        DownloadManager.download("https://assets.example/white_noise/music/rain.mp3", rain.getPath()).take(1).subscribe();
        assertFalse(rain.exists());
        assertFalse(new File(rain.getPath() + ".tmp").exists());
    }
}
