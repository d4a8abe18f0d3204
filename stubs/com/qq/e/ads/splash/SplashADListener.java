/*
 * Stand-in for the Tencent GDT ad SDK's SplashADListener (com.qq.e.ads.splash), which no registry
 * serves. The callbacks the app's splash listeners implement (see SplashAD for the order).
 */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADDismissed();

    void onNoAD(AdError adError);

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADExposure();

    void onADLoaded(long expireTimestamp);
}
