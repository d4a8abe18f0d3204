/*
 * Stand-in for the ByteDance CSJ ad SDK's TTAdManager (com.bytedance.sdk.openadsdk), which no registry
 * serves: what TTAdSdk.getAdManager() returns, to create a TTAdNative for a Context.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
