/*
 * Tests what happens when a free user taps a locked preset skin. An unlock dialog appears; its
 * confirm button runs the reward ad flow, which unlocks and applies the skin, and its cancel
 * button opens the purchase screen. With the channel id set in the last test, a VIP-only dialog
 * shows instead. Each test opens the skin list through open, which also saves the channel id so
 * that tearDown can restore it, along with the reward ad manager, the current skin and the default
 * preferences.
 */
package com.briroria.welverex.skins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.R;
import com.briroria.welverex.TestServer;
import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.entity.DialogSkinEnum;
import com.briroria.welverex.view.ClockActivity;
import com.briroria.welverex.view.InPurchasingActivity;
import com.briroria.welverex.view.custom.ClockDigitalViewNew;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ads.RewardAdManager;
import app.core.DeviceInfo;
import app.dialog.MusicVideoDialog;
import app.dialog.MusicVideoDialogFragment;
import app.dialog.SkinListDialog;
import app.util.ViewFinder;

/** Locked skins open the unlock dialog; a reward ad unlocks and applies the skin. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkinUnlockTest {
    /**
     * Channel id from before the test; open records it and tearDown writes it back, because one
     * test changes this static.
     */
    private String savedChannel;

    @After
    public void tearDown() {
        DeviceInfo.channelId = savedChannel;
        RewardAdManager.instance = null;
        BaseApplication.currentSkin = null;
        SPUtils.getInstance("com.briroria.welverex").remove("current_skin");
        // Clearing the default preferences drops the per-user unlock flag that the reward test
        // writes.
        SPUtils.getInstance().clear();
    }

    private SkinListDialog open() {
        savedChannel = DeviceInfo.channelId;
        TestServer.get();
        ClockActivity activity = Robolectric.buildActivity(ClockActivity.class).setup().get();
        SkinPresetTest.idle();
        return SkinPresetTest.openSkinList(activity);
    }

    @Test
    public void rewardAdUnlocksAndAppliesALockedSkin() {
        SkinListDialog dialog = open();
        // Index 5 (digital_sj_hei_one) is the first locked one for a free user.
        assertTrue(((DialogSkinEnum) dialog.skinAdapter.getItem(5)).getVip());
        assertFalse(((DialogSkinEnum) dialog.skinAdapter.getItem(4)).getVip());
        SkinPresetTest.tapItem(dialog, 5);

        Fragment shown = dialog.getChildFragmentManager().findFragmentByTag("SkinSelectUnlockMethodDialog");
        assertTrue(shown instanceof MusicVideoDialog);
        // Tapping the locked item alone leaves the default skin in place.
        assertEquals("default", BaseApplication.loadCurrentSkin().getName());
        SkinPresetTest.idle();
        ((MusicVideoDialog) shown).binding.confirmButton.performClick();
        for (int i = 0; i < 5; i++) {
            SkinPresetTest.idle();
        }

        // The unlock flag key joins skin_name, the current user key and the skin name.
        assertTrue(SPUtils.getInstance().getBoolean("skin_name" + ViewFinder.currentUserKey() + "digital_sj_hei_one"));
        assertEquals("digital_sj_hei_one", BaseApplication.loadCurrentSkin().getName());
        ClockActivity activity = (ClockActivity) dialog.requireActivity();
        assertTrue(activity.clockView instanceof ClockDigitalViewNew);
        // The unlock dialog is removed once the skin is applied.
        assertNull(dialog.getChildFragmentManager().findFragmentByTag("SkinSelectUnlockMethodDialog"));
    }

    @Test
    public void vipButtonOpensThePurchaseScreen() {
        SkinListDialog dialog = open();
        // Entry 6 is also locked, so tapping it shows the same unlock dialog.
        SkinPresetTest.tapItem(dialog, 6);
        MusicVideoDialog unlock = (MusicVideoDialog) dialog.getChildFragmentManager()
                .findFragmentByTag("SkinSelectUnlockMethodDialog");
        // Here the cancel button is the VIP path: it starts InPurchasingActivity and leaves the
        // skin unchanged.
        unlock.binding.cancelButton.performClick();
        SkinPresetTest.idle();
        Intent started = shadowOf(dialog.requireActivity()).getNextStartedActivity();
        assertEquals(InPurchasingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("default", BaseApplication.loadCurrentSkin().getName());
    }

    @Test
    public void huaweiChannelOffersVipOnly() {
        SkinListDialog dialog = open();
        // The channel is changed after the list is open, so only the tap's decision sees the new
        // value.
        DeviceInfo.channelId = "huawei";
        SkinPresetTest.tapItem(dialog, 5);
        // With this channel the reward dialog is never added, and a different dialog appears under
        // its own tag.
        assertNull(dialog.getChildFragmentManager().findFragmentByTag("SkinSelectUnlockMethodDialog"));
        MusicVideoDialogFragment huawei = (MusicVideoDialogFragment) dialog.getChildFragmentManager()
                .findFragmentByTag("HuaWeiUnlockMethodDialog");
        assertNotNull(huawei);
        huawei.binding.button.performClick();
        SkinPresetTest.idle();
        Intent started = shadowOf(dialog.requireActivity()).getNextStartedActivity();
        assertEquals(InPurchasingActivity.class.getName(), started.getComponent().getClassName());
    }
}
