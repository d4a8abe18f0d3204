/*
 * Stand-in for the Tencent GDT ad SDK's GDTAdSdk (com.qq.e.comm.managers), which no registry serves.
 * initWithoutStart keeps the app id; start answers onStartSuccess on the main Looper. The stand-in
 * ads work whether or not the SDK was started.
 */
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GDTAdSdk {
    public static String appId;

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    public static void start(OnStartListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onStartSuccess);
    }
}
