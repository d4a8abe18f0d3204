/*
 * Stand-in for the ByteDance CSJ (Pangle) ad SDK's TTAdSdk (com.bytedance.sdk.openadsdk), which no
 * registry serves. init keeps the config; start answers Callback.success() on the main Looper;
 * getAdManager() works with or without init (nothing in the tree calls init yet).
 *
 * Test switch: TTAdSdk.failNextLoad(code, msg) makes the next TTAdNative.loadSplashAd answer
 * onSplashLoadFail(CSJAdError) instead (one load only), so the app's fallback path runs.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    public static TTAdConfig config;

    static CSJAdError nextLoadError;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config) {
        TTAdSdk.config = config;
    }

    public static void start(Callback callback) {
        new Handler(Looper.getMainLooper()).post(callback::success);
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    public static void failNextLoad(int code, String msg) {
        nextLoadError = new CSJAdError(code, msg);
    }
}
