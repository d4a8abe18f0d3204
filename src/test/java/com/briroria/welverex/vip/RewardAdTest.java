package com.briroria.welverex.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.R;
import com.briroria.welverex.account.AccountTestBase;
import com.briroria.welverex.view.ClockActivity;
import com.briroria.welverex.whitenoise.WhiteNoiseTest;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ads.AdCallback;
import ads.RewardAdManager;
import ads.SplashAdManager;
import app.clock.UserSession;
import app.core.DeviceInfo;
import app.core.ExpiryChecker;
import app.core.RewardAdLauncher;
import app.dialog.MusicVideoDialog2;
import app.dialog.MusicVideoDialog3;
import app.util.ViewFinder;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RewardAdTest.OfflineNetworkUtils.class, instrumentedPackages = "com.blankj.utilcode.util")
public class RewardAdTest extends AccountTestBase {

    /**
     * The failure retry asks NetworkUtils.isAvailable(), which would look up and ping hosts on the
     * internet; this machine is offline, so the test answers that as the device would here.
     */
    @Implements(value = NetworkUtils.class, isInAndroidSdk = false)
    public static class OfflineNetworkUtils {
        @Implementation
        protected static boolean isAvailable() {
            return false;
        }
    }

    private final String savedChannel = DeviceInfo.channelId;

    @After
    public void resetAds() {
        DeviceInfo.channelId = savedChannel;
        RewardAdManager.instance = null;
    }

    private static final class Recorder implements AdCallback {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onSuccess() {
            calls.add("success");
        }

        @Override
        public void onFailure() {
            calls.add("failure");
        }
    }

    /** A premium user gets no ad. */
    @Test
    public void premiumUserGetsNoAd() {
        ClockActivity clock = startClock();
        UserSession.grantPremium();
        Recorder recorder = new Recorder();
        RewardAdLauncher.showRewardAd(clock, recorder);
        assertEquals(List.of("failure"), recorder.calls);
    }

    /** A free user watches the stand-in ad from the white-noise unlock dialog and gets the sound. */
    @Test
    public void freeUserWatchesTheAdAndUnlocks() {
        ClockActivity clock = startClock();
        MusicVideoDialog2 unlock = openUnlock(clock, "birds");
        idle();
        // Nothing sets the expiry times: the launcher takes the platform path ("TX" by default).
        assertTrue(ExpiryChecker.isExpired());
        unlock.binding.btnWatchAd.performClick();
        WhiteNoiseTest.idle();
        ViewGroup content = clock.findViewById(android.R.id.content);
        View ad = content.getChildAt(content.getChildCount() - 1);
        assertEquals("AD", ((TextView) ad).getText().toString());
        String key = "white_noise" + ViewFinder.getKeyTag() + "birds";
        assertFalse(SPUtils.getInstance().getBoolean(key));

        idle();
        assertEquals(-1, content.indexOfChild(ad));
        assertTrue(SPUtils.getInstance().getBoolean(key));
        assertEquals("TT", SPUtils.getInstance().getString("rewardAdPlatform"));
    }

    /** A tap before the dialog's video has loaded, and that load fails: the callback's failure toast. */
    @Test
    public void failedLoadEndsInTheFailureToast() {
        ClockActivity clock = startClock();
        RewardVideoAD.failNextLoad(5004, "no ad");
        MusicVideoDialog2 unlock = openUnlock(clock, "birds");
        unlock.binding.btnWatchAd.performClick();
        idle();
        assertEquals(clock.getString(R.string.tip_ad_load_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(SPUtils.getInstance().getBoolean("white_noise" + ViewFinder.getKeyTag() + "birds"));
        assertEquals("TX", SPUtils.getInstance().getString("rewardAdPlatform", "TX"));
    }

    /**
     * REWARD_AD gate: with the server's is_original, a failed video hands over to the other platform
     * (reported as success by the code) while under 10 clicks today; 10 clicks or a restricted
     * channel end in failure.
     */
    @Test
    public void rewardAdGateDecidesTheFallback() {
        ClockActivity clock = startClock();
        SPUtils.getInstance().put("is_original", true);
        String countKey = SplashAdManager.dailyKey("REWARD_AD");

        SPUtils.getInstance().put(countKey, 9);
        assertTrue(SplashAdManager.isOriginalAllowed("REWARD_AD"));
        assertEquals(Set.of("success"), requestWithFailedLoad(clock));

        SPUtils.getInstance().put(countKey, 10);
        assertFalse(SplashAdManager.isOriginalAllowed("REWARD_AD"));
        assertEquals(Set.of("failure"), requestWithFailedLoad(clock));

        SPUtils.getInstance().put(countKey, 0);
        DeviceInfo.channelId = "oppo";
        assertFalse(SplashAdManager.isOriginalAllowed("REWARD_AD"));
        assertEquals(Set.of("failure"), requestWithFailedLoad(clock));
    }

    /** The outcomes a request gets when the dialog's video and the request's reload both fail. */
    private static Set<String> requestWithFailedLoad(ClockActivity clock) {
        RewardVideoAD.failNextLoad(5004, "no ad");
        RewardAdManager.getInstance().loadRewardAd(clock);
        idle();
        RewardVideoAD.failNextLoad(5004, "no ad");
        Recorder recorder = new Recorder();
        RewardAdLauncher.showRewardAd(clock, recorder);
        idle();
        return new HashSet<>(recorder.calls);
    }

    /** Taps a locked sound in the white-noise list; the unlock dialog shows without idling further. */
    private static MusicVideoDialog2 openUnlock(ClockActivity clock, String name) {
        MusicVideoDialog3 picker = WhiteNoiseTest.openPicker(clock);
        RecyclerView list = picker.binding.recyclerView;
        int position = WhiteNoiseTest.indexOf(picker, name);
        list.measure(MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 600);
        list.scrollToPosition(position);
        list.measure(MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 600);
        picker.lastClickTime = 0;
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        picker.getChildFragmentManager().executePendingTransactions();
        MusicVideoDialog2 unlock = (MusicVideoDialog2) picker.getChildFragmentManager().findFragmentByTag("SelectUnlockMethodDialog");
        assertNotNull(unlock);
        return unlock;
    }
}
