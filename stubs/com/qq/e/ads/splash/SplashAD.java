/*
 * Stand-in for the Tencent GDT ad SDK's SplashAD (com.qq.e.ads.splash), which no registry serves.
 *
 * fetchAdOnly() loads on the main Looper (android.os.Handler) and answers onADLoaded(expireTimestamp).
 * showAd(container), called before or after the load, puts a plain placeholder (a TextView "AD" on a
 * dark background) in the container and reports onADPresent, onADExposure and onADTick; SHOW_MILLIS
 * later it removes the placeholder and reports onADDismissed.
 *
 * Test switch: SplashAD.failNextLoad(code, msg) makes the next fetchAdOnly() answer onNoAD(AdError)
 * instead (one load only), so the app's fallback path runs.
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

public class SplashAD {
    public static final long SHOW_MILLIS = 1000;

    private static AdError nextLoadError;

    private final Context context;
    private final SplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private boolean shown;
    private ViewGroup pendingContainer;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.listener = listener;
    }

    public static void failNextLoad(int code, String msg) {
        nextLoadError = new AdError(code, msg);
    }

    public void setDeveloperLogo(int resId) {
        // The placeholder shows no logo.
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        // The placeholder starts no download, so there is nothing to confirm.
    }

    public void fetchAdOnly() {
        AdError error = nextLoadError;
        nextLoadError = null;
        handler.post(() -> {
            if (error != null) {
                pendingContainer = null;
                listener.onNoAD(error);
                return;
            }
            loaded = true;
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
            if (pendingContainer != null) {
                present(pendingContainer);
            }
        });
    }

    public void showAd(ViewGroup container) {
        if (loaded) {
            handler.post(() -> present(container));
        } else {
            pendingContainer = container;
        }
    }

    private void present(ViewGroup container) {
        if (shown) {
            return;
        }
        shown = true;
        pendingContainer = null;
        TextView placeholder = new TextView(context);
        placeholder.setText("AD");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.DKGRAY);
        container.addView(placeholder, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADPresent();
        listener.onADExposure();
        listener.onADTick(SHOW_MILLIS);
        handler.postDelayed(() -> {
            container.removeView(placeholder);
            listener.onADDismissed();
        }, SHOW_MILLIS);
    }
}
