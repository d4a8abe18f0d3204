/*
 * Stand-in for the ByteDance CSJ ad SDK's TTAdNative (com.bytedance.sdk.openadsdk), which no registry
 * serves. loadSplashAd answers on the main Looper (android.os.Handler): onSplashLoadSuccess then
 * onSplashRenderSuccess with a CSJSplashAd, or onSplashLoadFail when TTAdSdk.failNextLoad was called.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdNative {
    private final Context context;

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        CSJAdError error = TTAdSdk.nextLoadError;
        TTAdSdk.nextLoadError = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                listener.onSplashLoadFail(error);
                return;
            }
            CSJSplashAd ad = new CSJSplashAd(context);
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }
}
