/*
 * Compares the current time with an expiry time held as a "yyyy-MM-dd HH:mm:ss" string, parsed in
 * the default locale and time zone.
 */
package app.core;

import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ExpiryChecker {
    public static String expireTime;
    public static String huaweiExpireTime;
    public static String expireTimeExtra;

    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * 华为渠道使用单独的到期时间；未设置到期时间时视为已到期。
     */
    public static boolean isExpired() {
        if ("huawei".equals(DeviceInfo.getChannelId())) {
            if (TextUtils.isEmpty(huaweiExpireTime)) {
                return true;
            }
            // The comparison is strict: when now equals the parsed time exactly, the result is
            // still false, and an expiry one hour ahead gives false until that hour has passed.
            return TimeUtils.getNowMills() > TimeUtils.string2Millis(huaweiExpireTime, dateFormat);
        }
        if (TextUtils.isEmpty(expireTime)) {
            return true;
        }
        return TimeUtils.getNowMills() > TimeUtils.string2Millis(expireTime, dateFormat);
    }
}
