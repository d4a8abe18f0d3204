/*
 * Start listener for GDTAdSdk that ignores its manager argument; neither callback changes state or
 * reports anything outward.
 */
package ads;

import com.qq.e.comm.managers.GDTAdSdk;

public class GdtStartListener implements GDTAdSdk.OnStartListener {
    
    public GdtStartListener(RewardAdManager rewardAdManager) {
    }
    
    @Override
    public void onStartSuccess() {
    
    }
    
    @Override
    public void onStartFailed(Exception e) {
        String message = e.toString();
    }
}
