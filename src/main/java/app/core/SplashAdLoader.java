/*
 * Shows a splash ad from one of two ad SDKs and moves the splash screen on by casting the callback
 * to SplashActivity.SplashNavigator, so any other SplashCallback type throws ClassCastException
 * when a handler runs. showTtSplash loads the TT splash id through an AdSlot and
 * SplashRenderCallback, and hands off to showTxSplash when "SPLASH_AD" is not allowed.
 * showTxSplash creates a SplashAD kept in RewardAdManager and only fetches it, then shows it in
 * the container on load. When no ad comes, it marks txFailed and either tries the TT splash or
 * proceeds.
 */
package app.core;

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

public class SplashAdLoader {
    /**
     * Only ever set true in this class, by the TX no-ad handler.
     */
    public static boolean txFailed = false;
    /**
     * Read by the TX no-ad handler; this class only reads it.
     */
    public static boolean ttFailed = false;

    public static void showTtSplash(Activity activity, ViewGroup container, SplashCallback callback) {
        if (!SplashAdManager.isOriginalAllowed("SPLASH_AD")) {
            showTxSplash(activity, container, callback);
            return;
        }
        SplashAdManager manager = SplashAdManager.getInstance();
        // Passed to SplashRenderCallback so the render callback can call proceed() through
        // onFinish.
        SplashAdManager.SplashFallback fallback = new SplashAdManager.SplashFallback() {
            @Override
            public void onFinish() {
                ((SplashActivity.SplashNavigator) callback).proceed();
            }
        };
        String adId = AdIds.getSplashAdId(Platform.TT);

        // Requests one ad with an accepted image size of 1080 by 1920, deep links enabled and an
        // empty user id.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(adId).setSupportDeepLink(true).setAdCount(1).setImageAcceptedSize(1080, 1920).setUserID("").setOrientation(1).setMediaExtra("media_extra").build();

        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        SplashRenderCallback listener = new SplashRenderCallback(manager, fallback, activity, container);
        // The third argument, 3000, matches the value passed to SplashAD for the TX splash.
        mTTAdNative.loadSplashAd(adSlot, listener, 3000);
    }

    public static void showTxSplash(Activity activity, ViewGroup container, SplashCallback callback) {
        RewardAdManager manager = RewardAdManager.getInstance();
        String adId = AdIds.getSplashAdId(Platform.TX);

        SplashADListener listener = new SplashADListener() {
            @Override
            public void onADPresent() {
            }


            @Override
            public void onNoAD(AdError errorInfo) {
                String message = String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", errorInfo.getErrorCode(), errorInfo.getErrorMsg());
                txFailed = true;
                // Each branch ends in either a TT attempt or proceed(). For example, with ttFailed
                // false, both TT ids set and "SPLASH_AD" allowed, the TT splash is tried next.
                if (ttFailed) {
                    ((SplashActivity.SplashNavigator) callback).proceed();
                } else {
                    String appId = AdIds.getAppId(Platform.TT);
                    String splashId = AdIds.getSplashAdId(Platform.TT);
                    if (!StringUtils.isEmpty(appId) && !StringUtils.isEmpty(splashId) && SplashAdManager.isOriginalAllowed("SPLASH_AD")) {
                        showTtSplash(activity, container, callback);
                    } else {
                        ((SplashActivity.SplashNavigator) callback).proceed();
                    }
                }
            }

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
                ((SplashActivity.SplashNavigator) callback).proceed();
            }

            @Override
            public void onADLoaded(long postDelay) {
                ((SplashActivity.SplashNavigator) callback).onAdLoaded();
                SPUtils spUtils = SPUtils.getInstance();
                // Writes "TT" under "adPlatform" in default preferences each time this TX ad
                // loads.
                spUtils.put("adPlatform", "TT");
                // Reads the ad back from the manager, which works because manager.splashAd is
                // assigned before fetchAdOnly starts the load.
                manager.splashAd.showAd(container);
            }

        };

        GdtSplashListenerProxy proxyListener = new GdtSplashListenerProxy(manager, listener);
        manager.splashAd = new SplashAD(activity, adId, proxyListener, 3000);
        manager.splashAd.setDeveloperLogo(R.drawable.icon_gdt_ad_logo);
        // Only the fetch starts here; onADLoaded shows the ad in the container.
        manager.splashAd.fetchAdOnly();
    }

}
