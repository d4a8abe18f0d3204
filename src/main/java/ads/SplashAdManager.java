/*
 * Decides what happens after the CSJ splash fails, and keeps per-day counters in SPUtils.
 * handleFailure marks the CSJ attempt failed in SplashLoader, then either moves on through the
 * navigator or tries the GDT splash when GDT has not failed yet and the TX ids are set. Daily
 * counts live under keys that include the current date; SplashRenderCallback increments one on
 * clicks and isOriginalAllowed compares a count against 10.
 */
package ads;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.briroria.welverex.entity.config.Platform;
import com.briroria.welverex.view.SplashActivity;

import common.AppHelper;
import app.core.AdIds;
import core.SplashLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class SplashAdManager {
    
    public interface SplashFallback {
        void onFinish();
    }
    
    public static SplashAdManager instance;
    
    /**
     * The fallback must be a SplashLoader.SplashLoaderCallback, since every path casts it; the
     * manager argument is not used.
     */
    public static void handleFailure(SplashAdManager manager, CSJAdError csjAdError, SplashFallback fallback) {
        if (Objects.nonNull(csjAdError) && Objects.nonNull(csjAdError.getCode())) {
            // Code 23 skips at once, without setting csjFailed or trying GDT.
            if (csjAdError.getCode() == 23) {
                ((SplashLoader.SplashLoaderCallback) fallback).skip();
                return;
            }
            int code = csjAdError.getCode();
        }
        SplashLoader.SplashLoaderCallback callback = (SplashLoader.SplashLoaderCallback) fallback;
        SplashLoader.csjFailed = true;
        if (SplashLoader.gdtFailed) {
            ((SplashActivity.SplashNavigator) callback.navigator).proceed();
        } else {
            // try the GDT splash only when its ids are configured
            Platform platform = Platform.TX;
            if (!StringUtils.isEmpty(AdIds.getAppId(platform)) && !StringUtils.isEmpty(AdIds.getSplashAdId(platform))) {
                SplashLoader.loadGdtSplash(callback.activity, callback.container, callback.navigator);
            } else {
                ((SplashActivity.SplashNavigator) callback.navigator).proceed();
            }
        }
    }
    
    public static SplashAdManager getInstance() {
        if (instance == null) {
            instance = new SplashAdManager();
        }
        return instance;
    }
    
    /**
     * 获取某项广告当天记录的次数
     */
    public static int getDailyCount(String shortName) {
        // "yyyyMMdd_adname"
        return SPUtils.getInstance().getInt(dailyKey(shortName), 0);
    }
    
    /**
     * The key changes at midnight in the default time zone, so counts restart each day, and
     * nothing here removes earlier days' keys.
     */
    public static String dailyKey(String shortName) {
        // date
        // yyyyMMdd_adname
        Date today = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        String key = df.format(today);
        
        return key + "_" + shortName;
    }
    
    /**
     * 判断是否达到或者超过了原生广告的限制
     * 达到了，则不能显示
     */
    public static Boolean isOriginalAllowed(String adPosition) {
        // Restricted mode disallows before any count is read.
        if (AppHelper.isRestricted()) {
            return false;
        }
        int count = SplashAdManager.getDailyCount(adPosition);
        // Example: a stored count of 10 or more returns false; at 9 the result falls through to
        // the stored is_original flag.
        if (SplashAdManager.getDailyCount(adPosition) >= 10) {
            return false;
        }
        // Defaults to false when the flag was never stored.
        return SPUtils.getInstance().getBoolean("is_original", false);
    }
    
}
