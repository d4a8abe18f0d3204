/*
 * Handles the CSJ splash load and render results for the splash screen. Load and render failures
 * go to SplashAdManager.handleFailure; a successful render puts the ad into the container,
 * attaches click and close handlers, records the platform and tells the navigator that the ad is
 * shown. The listener passed in must be a SplashLoader.SplashLoaderCallback, because skipping and
 * navigation both cast it.
 */
package ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.briroria.welverex.view.SplashActivity;

import core.SplashLoader;

public class SplashRenderCallback implements TTAdNative.CSJSplashAdListener {
    
    public final SplashAdManager manager;
    public final Activity activity;
    public final ViewGroup container;
    public final SplashAdManager.SplashFallback listener;
    
    public SplashRenderCallback(SplashAdManager manager, SplashAdManager.SplashFallback listener, Activity activity, ViewGroup container) {
        this.manager = manager;
        this.listener = listener;
        this.activity = activity;
        this.container = container;
    }
    
    /**
     * Nothing happens on load; showing waits for onSplashRenderSuccess.
     */
    @Override
    public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
    
    }
    
    @Override
    public void onSplashLoadFail(CSJAdError csjAdError) {
        SplashAdManager.handleFailure(manager, csjAdError, listener);
    }
    
    @Override
    public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
        SplashAdManager.handleFailure(manager, csjAdError, listener);
    }
    
    @Override
    public void onSplashRenderSuccess(CSJSplashAd ad) {
        // A missing ad or a finishing activity skips display entirely.
        if (ad == null || activity.isFinishing()) {
            ((SplashLoader.SplashLoaderCallback) listener).skip();
            return;
        }
        boolean adShow = true;
        try {
            // A card view, when present, is shown with the activity; otherwise the plain splash
            // view is shown in the container.
            if (ad.getSplashCardView() != null) {
                ad.showSplashCardView(container, activity);
            } else {
                ad.showSplashView(container);
            }
        } catch (Exception e) {
            // fall back to adding the plain splash view to the container
            try {
                // Fallback when either show call throws: the raw view is added directly, and
                // adShow becomes false only if that view is null or this step also throws.
                View splashView = ad.getSplashView();
                if (splashView != null) {
                    container.addView(splashView);
                } else {
                    adShow = false;
                }
            } catch (Exception e1) {
                adShow = false;
            }
        }
        if (!adShow) {
            ((SplashLoader.SplashLoaderCallback) listener).skip();
            return;
        }
        // Handlers are set only after the ad is in the container; a skipped ad never gets them.
        ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
            }
            
            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                String shortName = "SPLASH_AD";
                // Read and then write of today's key; example: a stored 4 becomes 5, and the first
                // click of a day writes 1.
                int todayCount = SplashAdManager.getDailyCount(shortName) + 1;
                SPUtils.getInstance().put(SplashAdManager.dailyKey(shortName), todayCount);
            }
            
            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                ((SplashActivity.SplashNavigator) ((SplashLoader.SplashLoaderCallback) listener).navigator).proceed();
            }
        });
        SplashLoader.SplashLoaderCallback callback = (SplashLoader.SplashLoaderCallback) listener;
        // Recorded and reported only once the ad view is in place.
        SPUtils.getInstance().put("adPlatform", "TX");
        ((SplashActivity.SplashNavigator) callback.navigator).onAdShown();
    }
}
