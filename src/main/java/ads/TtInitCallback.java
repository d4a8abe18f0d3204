/*
 * Init callback for TTAdSdk that ignores its manager argument and does nothing on success or
 * failure.
 */
package ads;

import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲SDK初始化的回调
 */
public class TtInitCallback implements TTAdSdk.Callback {
    
    public TtInitCallback(SplashAdManager splashAdManager) {
    }
    
    @Override
    public void success() {
    }
    
    @Override
    public void fail(int i, String s) {
    }
}
