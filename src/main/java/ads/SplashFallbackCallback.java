/*
 * Result callback whose constructor ignores its activity and whose success and finish handlers do
 * nothing.
 */
package ads;

import android.app.Activity;

public class SplashFallbackCallback implements AdResultCallback {
    
    public final SplashAdManager manager;
    
    public SplashFallbackCallback(SplashAdManager manager, Activity activity) {
        this.manager = manager;
    }
    
    @Override
    public void onSuccess() {
    }
    
    @Override
    public void onFinish() {
    
    }
}
