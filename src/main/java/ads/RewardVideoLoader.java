package ads;

import android.app.Activity;

/**
 * Loads the reward video on the IO scheduler once the network is there; without network nothing
 * is loaded.
 */
public class RewardVideoLoader implements AdResultCallback {

    public final SplashAdManager manager;
    public final Activity activity;

    public RewardVideoLoader(SplashAdManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        RewardAdManager.getInstance().loadRewardAd(activity);
    }

    @Override
    public void onFinish() {
    }
}
