/*
 * Chooses how to show a reward ad and reports the outcome through the caller's AdCallback. Premium
 * users get onFailure at once. While ExpiryChecker says not expired, the ad goes straight to
 * RewardAdManager through a DelegatingAdListener, except that one channel id returns without any
 * callback. Otherwise both flags are reset and the "rewardAdPlatform" preference, default "TX",
 * picks which attempt starts. The two attempt methods call each other and use the flags to
 * remember what already happened.
 */
package app.core;

import android.app.Activity;

import app.clock.UserSession;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briroria.welverex.entity.config.Platform;

import ads.AdCallback;
import ads.RewardAdManager;
import ads.RewardVideoLoader;
import ads.SplashAdManager;
import app.dispatch.CallbackHandler;

public class RewardAdLauncher {

    /**
     * Set true by tryTxRewardAd once "REWARD_AD" is allowed; a later TT failure then reports
     * success instead of falling back again.
     */
    public static boolean rewardRequested = false;
    /**
     * Set true when the TT attempt fails; a later tryTxRewardAd call then reports success
     * directly.
     */
    public static boolean ttRewardReady = false;

    public static void showRewardAd(Activity activity, AdCallback adCallback) {
        if (UserSession.isPremiumUser()) {
            adCallback.onFailure();
            return;
        }

        if (!ExpiryChecker.isExpired()) {
            if ("huawei".equals(DeviceInfo.getChannelId())) {
                return;
            }
            RewardAdManager.getInstance().showRewardAd(new DelegatingAdListener(adCallback));
            return;
        }

        rewardRequested = false;
        ttRewardReady = false;
        SPUtils spUtils = SPUtils.getInstance();
        // A stored value other than "TX" or "TT" matches no case, so neither attempt runs and the
        // callback is not called.
        String platform = spUtils.getString("rewardAdPlatform", "TX");
        switch (platform) {
            case "TX":
                // With both TX ids non-empty, the TT attempt runs first; if either is empty,
                // tryTxRewardAd runs.
                if (!StringUtils.isEmpty(AdIds.getAppId(Platform.TX)) && !StringUtils.isEmpty(AdIds.getRewardAdId(Platform.TX))) {
                    tryTtRewardAd(activity, adCallback);
                } else {
                    tryTxRewardAd(activity, adCallback);
                }
                break;
            case "TT":
                if (!StringUtils.isEmpty(AdIds.getAppId(Platform.TT)) && !StringUtils.isEmpty(AdIds.getRewardAdId(Platform.TT))) {
                    tryTxRewardAd(activity, adCallback);
                } else {
                    tryTtRewardAd(activity, adCallback);
                }
                break;
        }
    }

    public static void tryTtRewardAd(Activity activity, AdCallback adCallback) {
        RewardAdManager.getInstance().showRewardAd(new AdCallback() {
            @Override
            public void onSuccess() {
                if (adCallback != null) {
                    adCallback.onSuccess();
                }
            }
            @Override
            public void onFailure() {
                // This is recorded before the branch, so a tryTxRewardAd reached from here sees
                // that TT already failed and reports success.
                ttRewardReady = true;
                if (rewardRequested) {
                    adCallback.onSuccess();
                } else {
                    String appId = AdIds.getAppId(Platform.TT);
                    String posId = AdIds.getRewardAdId(Platform.TT);
                    if (!StringUtils.isEmpty(appId) && !StringUtils.isEmpty(posId) && SplashAdManager.isOriginalAllowed("REWARD_AD")) {
                        tryTxRewardAd(activity, adCallback);
                    } else {
                        adCallback.onFailure();
                    }
                }
            }
        });
    }

    public static void tryTxRewardAd(Activity activity, AdCallback adCallback) {
        // When "REWARD_AD" is not allowed, this returns right after handing over to the TT
        // attempt, so neither the flags nor the loader below are touched.
        if (!SplashAdManager.isOriginalAllowed("REWARD_AD")) {
            tryTtRewardAd(activity, adCallback);
            return;
        }
        SplashAdManager manager = SplashAdManager.getInstance();
        rewardRequested = true;
        if (ttRewardReady) {
            adCallback.onSuccess();
        } else {
            String appId = AdIds.getAppId(Platform.TX);
            String posId = AdIds.getRewardAdId(Platform.TX);
            if (!StringUtils.isEmpty(appId) && !StringUtils.isEmpty(posId)) {
                tryTtRewardAd(activity, adCallback);
            } else {
                adCallback.onFailure();
            }
        }
        // 在 IO 线程上加载激励视频
        RewardVideoLoader loader = new RewardVideoLoader(manager, activity);
        CallbackHandler loadAction = new CallbackHandler(loader, 2);
        io.reactivex.Completable.fromAction(loadAction).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
    }

}
