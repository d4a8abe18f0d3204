/*
 * Loads the launcher's splash ad. loadGdtSplash fetches a GDT ad without showing it and shows it
 * in the container once it has loaded. When GDT has no ad, it hands over to loadCsjSplash or tells
 * the navigator to proceed. loadCsjSplash requests one CSJ ad and gives a SplashLoaderCallback for
 * the same screen to the render callback. The static flags are shared by all calls in the process.
 * The navigator must be a SplashActivity.SplashNavigator, since the callbacks cast it.
 */
package core;

import android.app.Activity;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.briroria.welverex.R;
import com.briroria.welverex.entity.config.Platform;
import com.briroria.welverex.view.SplashActivity;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import ads.GdtSplashListenerProxy;
import ads.RewardAdManager;
import ads.SplashAdManager;
import ads.SplashCallback;
import ads.SplashRenderCallback;
import app.core.AdIds;

/**
 * Splash ad of the launcher: GDT first, CSJ when GDT has no ad; when both failed the navigator
 * proceeds. The flags stay set for the process.
 */
public class SplashLoader {
    /**
     * While true, a GDT no-ad result skips CSJ and proceeds at once.
     */
    public static boolean csjFailed = false;
    public static boolean gdtFailed = false;

    /**
     * The listener reads manager.splashAd only when the ad loads, so the SplashAD must be stored
     * there before fetchAdOnly starts the request.
     */
    public static void loadGdtSplash(Activity activity, ViewGroup container, SplashCallback navigator) {
        RewardAdManager manager = RewardAdManager.getInstance();
        SplashADListener listener = new SplashADListener() {
            @Override
            public void onADPresent() {
                // Stores TX under adPlatform in the default preferences once the GDT ad is on
                // screen.
                SPUtils.getInstance().put("adPlatform", "TX");
                ((SplashActivity.SplashNavigator) navigator).onAdShown();
            }

            @Override
            public void onNoAD(AdError adError) {
                gdtFailed = true;
                // CSJ is tried only when it has not failed yet and its ids are set
                if (!csjFailed && !StringUtils.isEmpty(AdIds.getAppId(Platform.TT))
                        && !StringUtils.isEmpty(AdIds.getSplashAdId(Platform.TT))) {
                    // Example: csjFailed false with both CSJ ids set gives a CSJ request into the
                    // same container; an empty CSJ app id or splash id goes straight to proceed.
                    loadCsjSplash(activity, container, navigator);
                } else {
                    ((SplashActivity.SplashNavigator) navigator).proceed();
                }
            }

            // Click, tick and exposure events do nothing; only load, present, no-ad and dismiss
            // reach the navigator.
            @Override
            public void onADClicked() {
            }

            @Override
            public void onADTick(long l) {
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADDismissed() {
                ((SplashActivity.SplashNavigator) navigator).proceed();
            }

            @Override
            public void onADLoaded(long l) {
                ((SplashActivity.SplashNavigator) navigator).onAdLoaded();
                // fetchAdOnly loads without showing, so the ad is shown here, after the navigator
                // hears it loaded.
                manager.splashAd.showAd(container);
            }
        };
        // The last argument, 3000, is the fetch timeout in milliseconds; the listener goes in
        // through GdtSplashListenerProxy together with the manager.
        manager.splashAd = new SplashAD(activity, AdIds.getSplashAdId(Platform.TX), new GdtSplashListenerProxy(manager, listener), 3000);
        manager.splashAd.setDeveloperLogo(R.drawable.icon_gdt_ad_logo);
        manager.splashAd.fetchAdOnly();
    }

    public static void loadCsjSplash(Activity activity, ViewGroup container, SplashCallback navigator) {
        // Asks for a single ad under the CSJ splash id, accepting 1080 by 1920 images.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AdIds.getSplashAdId(Platform.TT)).setSupportDeepLink(true).setAdCount(1).setImageAcceptedSize(1080, 1920).setUserID("").setOrientation(1).setMediaExtra("media_extra").build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        SplashLoaderCallback callback = new SplashLoaderCallback(activity, container, navigator);
        // Results go to SplashRenderCallback, which gets the SplashAdManager singleton, the
        // fallback and the same screen and container; the timeout is again 3000 ms.
        adNative.loadSplashAd(adSlot, new SplashRenderCallback(SplashAdManager.getInstance(), callback, activity, container), 3000);
    }

    /**
     * What the CSJ callbacks need to go on: the screen, its ad container and the navigator.
     */
    public static class SplashLoaderCallback implements SplashAdManager.SplashFallback {
        public final Activity activity;
        public final ViewGroup container;
        public final SplashCallback navigator;

        public SplashLoaderCallback(Activity activity, ViewGroup container, SplashCallback navigator) {
            this.activity = activity;
            this.container = container;
            this.navigator = navigator;
        }

        // No ad to show: go on to the next screen
        public void skip() {
            ((SplashActivity.SplashNavigator) navigator).proceed();
        }

        /**
         * Finishing through the fallback ends the splash the same way as having no ad.
         */
        @Override
        public void onFinish() {
            skip();
        }
    }
}
