/*
 * Loads and shows one rewarded video at a time through a lazily created singleton. loadRewardAd
 * builds a fresh RewardVideoAD with its own listener and starts loading; that listener sets
 * rewardLoaded, and on close it reports to whichever AdCallback showRewardAd last stored.
 * showRewardAd shows the current ad only when it is loaded, unshown and valid; otherwise it starts
 * a reload without showing anything, so the caller has to call again later. loadRewardAd must run
 * once before any show, because showRewardAd returns silently while rewardAd is null.
 */
package ads;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.entity.config.Platform;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import common.AppHelper;
import app.core.AdIds;
import app.core.DeviceInfo;
import app.dispatch.AdDownloadConfirms;
import app.dispatch.CallbackHandler;
import app.dispatch.DispatchRunnable;
import app.rx.IoScheduler;

import java.util.Map;

public class RewardAdManager {
    
    public static RewardAdManager instance = null;
    public final DownloadConfirmListener downloadConfirm = AdDownloadConfirms.DEFAULT;
    public SplashAD splashAd = null;
    public RewardVideoAD rewardAd = null;
    /**
     * Set true by onADLoad and never reset by the code here, so after the first load the show path
     * depends on hasShown and isValid of the current ad.
     */
    public boolean rewardLoaded;
    public AdCallback listener;
    public Context context;
    
    public static RewardAdManager getInstance() {
        if (instance == null) {
            instance = new RewardAdManager();
        }
        return instance;
    }
    
    public final void loadRewardAd(Context context) {
        // Kept for the reloads below (after a video completes, or when a show finds it stale).
        this.context = context;
        RewardVideoADListener adListener = new RewardVideoADListener() {
            // Per-load flag: each loadRewardAd makes a new listener, so a reward earned on one ad
            // never carries over to the next.
            private boolean rewarded = false;
            
            @Override
            public void onADLoad() {
                rewardLoaded = true;
                if (rewardAd != null && AppHelper.isRestricted()) {
                    DeviceInfo.getChannelId();
                    rewardAd.setDownloadConfirmListener(downloadConfirm);
                }
            }
            
            
            @Override
            public void onVideoCached() {
            
            }
            
            @Override
            public void onADShow() {
                SPUtils.getInstance().put("rewardAdPlatform", "TT");
            }
            
            @Override
            public void onADExpose() {
            
            }
            
            @Override
            public void onReward(Map<String, Object> map) {
                this.rewarded = true;
            }
            
            @Override
            public void onADClick() {
            
            }
            
            @Override
            public void onVideoComplete() {
                // Preloads the next ad as soon as this one finishes playing; rewardAd is replaced
                // while this ad is still open, but its close still reaches this listener with its
                // rewarded flag intact.
                loadRewardAd(context);
            }
            
            @Override
            public void onADClose() {
                if (listener != null) {
                    // Closing without a reward goes to onFinish, which an AdCallback routes to
                    // onFailure unless overridden.
                    if (rewarded) {
                        listener.onSuccess();
                    } else {
                        listener.onFinish();
                    }
                }
            }
            
            @Override
            public void onError(AdError adError) {
                String errorMsg = adError.getErrorMsg();
                int errorCode = adError.getErrorCode();
                if (listener != null) {
                    listener.onFailure();
                    AdResultCallback retryCallback = new AdResultCallback() {
                        @Override
                        public void onSuccess() {
                            // The cast requires that the context given to loadRewardAd was an
                            // Activity; any other Context throws ClassCastException here.
                            Activity activity = (Activity) context;
                            activity.runOnUiThread(new DispatchRunnable(RewardAdManager.this, 2));
                        }
                        
                        @Override
                        public void onFinish() {
                            listener.onFailure();
                        }
                    };
                    CallbackHandler handler = new CallbackHandler(retryCallback, 2);
                    io.reactivex.Completable.fromAction(handler).subscribeOn(IoScheduler.DEFAULT).subscribe();
                }
            }
        };
        rewardAd = new RewardVideoAD(context, AdIds.getRewardAdId(Platform.TX), adListener, false);
        rewardAd.loadAD();
    }
    
    public void showRewardAd(AdCallback callback) {
        if (rewardAd == null) {
            return;
        }
        // Stored before the checks so the coming ad callbacks reach this caller; when rewardAd is
        // null the previous listener stays.
        this.listener = callback;
        // Example: loaded, unshown and valid shows the ad; an ad that was already shown, has
        // expired or is not loaded yet triggers loadRewardAd, and nothing is shown by this call.
        if (rewardLoaded) {
            if (!rewardAd.hasShown()) {
                if (rewardAd.isValid()) {
                    rewardAd.showAD();
                } else {
                    loadRewardAd(this.context);
                }
            } else {
                loadRewardAd(this.context);
            }
        } else {
            loadRewardAd(this.context);
        }
    }
}
