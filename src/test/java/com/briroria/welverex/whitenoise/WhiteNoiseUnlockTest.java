/*
 * Checks the unlock paths for locked white noise as a free user: a reward ad unlocks and plays a
 * sound, the VIP button starts InPurchasingActivity, and on the huawei channel a different dialog
 * offers only the purchase. setUp saves DeviceInfo.channelId, starts the test server, loads the
 * list and builds ClockActivity. tearDown restores the channel, drops the RewardAdManager
 * singleton and clears storage, because each of these is static or persisted and would leak into
 * later tests.
 */
package com.briroria.welverex.whitenoise;

import static com.briroria.welverex.whitenoise.WhiteNoiseTest.idle;
import static com.briroria.welverex.whitenoise.WhiteNoiseTest.indexOf;
import static com.briroria.welverex.whitenoise.WhiteNoiseTest.openPicker;
import static com.briroria.welverex.whitenoise.WhiteNoiseTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.TestServer;
import com.briroria.welverex.entity.MusicVideo;
import com.briroria.welverex.view.ClockActivity;
import com.briroria.welverex.view.InPurchasingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import ads.RewardAdManager;
import app.clock.HomePageStore;
import app.clock.WhiteNoiseLoader;
import app.core.DeviceInfo;
import app.dialog.MusicVideoDialog2;
import app.dialog.MusicVideoDialog3;
import app.dialog.MusicVideoDialogFragment;

/** Locked white noise for a free user: unlock by reward ad, the VIP path, the Huawei channel. */
@RunWith(RobolectricTestRunner.class)
public class WhiteNoiseUnlockTest {
    private String savedChannel;
    private ClockActivity clock;

    @Before
    public void setUp() {
        savedChannel = DeviceInfo.channelId;
        TestServer.get();
        WhiteNoiseLoader.INSTANCE.call();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        clock = Robolectric.buildActivity(ClockActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        DeviceInfo.channelId = savedChannel;
        RewardAdManager.instance = null;
        SPUtils.getInstance().clear();
    }

    @Test
    public void rewardAdUnlocksAndPlaysALockedSound() throws Exception {
        MusicVideoDialog3 picker = openPicker(clock);
        tap(picker, indexOf(picker, "birds"));
        MusicVideoDialog2 unlock = (MusicVideoDialog2) picker.getChildFragmentManager().findFragmentByTag("SelectUnlockMethodDialog");
        assertNotNull(unlock);
        // Before the ad, the stored unlock flag for birds is false.
        assertFalse(SPUtils.getInstance().getBoolean("white_noise" + "birds"));

        // The program's own click: the ad (stand-in) shows, rewards and closes.
        unlock.binding.btnWatchAd.performClick();
        // This polls for about three seconds until the rewarded sound becomes the stored home
        // choice.
        for (int i = 0; i < 300 && HomePageStore.loadHomeMusicVideo() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(SPUtils.getInstance().getBoolean("white_noise" + "birds"));
        MusicVideo chosen = HomePageStore.loadHomeMusicVideo();
        assertNotNull(chosen);
        assertEquals("birds", chosen.getVideoName());
        // After the reward, the unlock dialog is gone and the adapter's birds item is no longer
        // marked VIP.
        assertNull(picker.getChildFragmentManager().findFragmentByTag("SelectUnlockMethodDialog"));
        assertFalse(((MusicVideo) picker.adapter.getItem(indexOf(picker, "birds"))).getIsVip());
    }

    @Test
    public void vipButtonBuysAndHuaweiOffersVipOnly() {
        MusicVideoDialog3 picker = openPicker(clock);
        tap(picker, indexOf(picker, "thunder"));
        MusicVideoDialog2 unlock = (MusicVideoDialog2) picker.getChildFragmentManager().findFragmentByTag("SelectUnlockMethodDialog");
        // The VIP button starts the purchase screen; idling lets the start go through before the
        // next started activity is read.
        unlock.binding.btnVip.performClick();
        idle();
        Intent started = shadowOf(clock).getNextStartedActivity();
        assertEquals(InPurchasingActivity.class.getName(), started.getComponent().getClassName());
        // Opening the purchase screen unlocks nothing by itself.
        assertFalse(SPUtils.getInstance().getBoolean("white_noise" + "thunder"));

        // The channel is read when the next locked item is tapped, so changing it here switches
        // the dialog that opens.
        DeviceInfo.channelId = "huawei";
        tap(picker, indexOf(picker, "wind"));
        // On huawei the ordinary unlock dialog is not shown; HuaWeiUnlockMethodDialog is shown
        // instead.
        assertNull(picker.getChildFragmentManager().findFragmentByTag("SelectUnlockMethodDialog"));
        MusicVideoDialogFragment huawei = (MusicVideoDialogFragment) picker.getChildFragmentManager()
                .findFragmentByTag("HuaWeiUnlockMethodDialog");
        assertNotNull(huawei);
        // This dialog's only button leads to the same purchase screen.
        huawei.binding.button.performClick();
        idle();
        started = shadowOf(clock).getNextStartedActivity();
        assertEquals(InPurchasingActivity.class.getName(), started.getComponent().getClassName());
    }
}
