/*
 * Stand-in for the Tencent GDT ad SDK's RewardVideoAD (com.qq.e.ads.rewardvideo), which no registry
 * serves.
 *
 * loadAD() loads on the main Looper (android.os.Handler) and answers onADLoad, onVideoCached.
 * showAD() on a loaded, unshown ad puts a plain placeholder (a TextView "AD" on a dark background)
 * over the content of the ad's Activity (when its Context is one) and reports onADShow, onADExpose,
 * onReward({"transId": ...}), onVideoComplete; SHOW_MILLIS later it removes the placeholder and
 * reports onADClose.
 *
 * Test switch: RewardVideoAD.failNextLoad(code, msg) makes the next loadAD() answer onError(AdError)
 * instead (one load only), so the app's failure path runs.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RewardVideoAD {
    public static final long SHOW_MILLIS = 1000;

    private static AdError nextLoadError;

    private final Context context;
    private final RewardVideoADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.context = context;
        this.listener = listener;
    }

    public static void failNextLoad(int code, String msg) {
        nextLoadError = new AdError(code, msg);
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        // The placeholder starts no download, so there is nothing to confirm.
    }

    public void loadAD() {
        AdError error = nextLoadError;
        nextLoadError = null;
        handler.post(() -> {
            if (error != null) {
                listener.onError(error);
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public boolean isValid() {
        return loaded && !shown;
    }

    public void showAD() {
        if (!isValid()) {
            return;
        }
        shown = true;
        ViewGroup content = context instanceof Activity
                ? ((Activity) context).findViewById(android.R.id.content) : null;
        TextView placeholder = new TextView(context);
        placeholder.setText("AD");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.DKGRAY);
        if (content != null) {
            content.addView(placeholder, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        handler.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            Map<String, Object> reward = new HashMap<>();
            reward.put("transId", UUID.randomUUID().toString());
            listener.onReward(reward);
            listener.onVideoComplete();
        });
        handler.postDelayed(() -> {
            if (content != null) {
                content.removeView(placeholder);
            }
            listener.onADClose();
        }, SHOW_MILLIS);
    }
}
