/*
 * Wraps another splash listener and forwards every callback to it unchanged, adding bookkeeping on
 * the shared RewardAdManager first. Dismissal and no-ad both clear manager.splashAd before
 * forwarding. On load, the manager's download confirmation listener is attached to the stored
 * splash when AppHelper.isRestricted() is true.
 */
package ads;

import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import common.AppHelper;
import app.core.DeviceInfo;

public class GdtSplashListenerProxy implements SplashADListener {
    
    public final SplashADListener delegate;
    public final RewardAdManager manager;
    
    public GdtSplashListenerProxy(RewardAdManager manager, SplashADListener delegate) {
        this.manager = manager;
        this.delegate = delegate;
    }
    
    @Override
    public void onADDismissed() {
        // Cleared first, so the manager drops the dismissed splash even if the delegate throws.
        manager.splashAd = null;
        delegate.onADDismissed();
    }
    
    @Override
    public void onNoAD(AdError adError) {
        manager.splashAd = null;
        delegate.onNoAD(adError);
    }
    
    @Override
    public void onADPresent() {
        delegate.onADPresent();
    }
    
    @Override
    public void onADClicked() {
        delegate.onADClicked();
    }
    
    @Override
    public void onADTick(long l) {
        delegate.onADTick(l);
    }
    
    @Override
    public void onADExposure() {
        delegate.onADExposure();
    }
    
    @Override
    public void onADLoaded(long l) {
        // Skipped when no splash is stored, since there is no object to attach the listener to.
        if (manager.splashAd != null && AppHelper.isRestricted()) {
            DeviceInfo.getChannelId();
            manager.splashAd.setDownloadConfirmListener(manager.downloadConfirm);
        }
        delegate.onADLoaded(l);
    }
}
