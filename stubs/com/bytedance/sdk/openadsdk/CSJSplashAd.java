/*
 * Stand-in for the ByteDance CSJ ad SDK's CSJSplashAd (com.bytedance.sdk.openadsdk), which no registry
 * serves. Its splash view is a plain placeholder (a TextView "AD" on a dark background); there is no
 * card view. showSplashView(container) adds the placeholder, then reports onSplashAdShow on the main
 * Looper and, SHOW_MILLIS later, removes it and reports onSplashAdClose(ad, 1) to the listener set by
 * then.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class CSJSplashAd {
    public static final long SHOW_MILLIS = 1000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView splashView;
    private SplashAdListener listener;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    CSJSplashAd(Context context) {
        this.context = context;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        if (splashView == null) {
            splashView = new TextView(context);
            splashView.setText("AD");
            splashView.setGravity(Gravity.CENTER);
            splashView.setTextColor(Color.WHITE);
            splashView.setBackgroundColor(Color.DKGRAY);
        }
        return splashView;
    }

    public View getSplashCardView() {
        return null;
    }

    public void showSplashCardView(ViewGroup container, Activity activity) {
        showSplashView(container);
    }

    public void showSplashView(ViewGroup container) {
        View view = getSplashView();
        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        handler.post(() -> {
            if (listener != null) {
                listener.onSplashAdShow(this);
            }
        });
        handler.postDelayed(() -> {
            container.removeView(view);
            if (listener != null) {
                listener.onSplashAdClose(this, 1);
            }
        }, SHOW_MILLIS);
    }
}
