package common;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.blankj.utilcode.util.Utils;
import com.briroria.welverex.R;

import java.util.Arrays;
import java.util.List;

import app.core.DeviceInfo;
import setting.AppSetting;

/**
 * Small app-wide helpers: the ad restriction by channel, the hourly chime switch, alarm repeat
 * text and the system settings page of this app.
 */
public class AppHelper {
    // Store channels whose ads must confirm downloads and may not show native splash ads
    private static final List<String> RESTRICTED_CHANNELS = Arrays.asList("huawei", "oppo", "vivo", "xiaomi");

    private static final String[] WEEK_DAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    public static boolean isRestricted() {
        return RESTRICTED_CHANNELS.contains(DeviceInfo.getChannelId());
    }

    /**
     * The hourly chime setting (setting_chimes, on when never set).
     */
    public static boolean isHourlyChimeEnabled() {
        return AppSetting.getInstance().getBoolean(R.string.setting_chimes, true);
    }

    public static boolean isHourlyAlarmEnabled() {
        return isHourlyChimeEnabled();
    }

    /**
     * Repeat mask to text: bit 0 (0x1) is Monday through bit 6 (0x40) Sunday, as in
     * Alarm.getWeekUpTime. 0 rings once.
     */
    public static String formatRepeat(int repeat) {
        repeat &= 0x7f;
        if (repeat == 0) {
            return "只响一次";
        }
        if (repeat == 0x7f) {
            return "每天";
        }
        if (repeat == 0x1f) {
            return "工作日";
        }
        if (repeat == 0x60) {
            return "周末";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            if ((repeat & (1 << i)) > 0) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(WEEK_DAYS[i]);
            }
        }
        return sb.toString();
    }

    public static String getRepeatText(int repeat) {
        return formatRepeat(repeat);
    }

    /**
     * The system "app info" page of this app, as a new task.
     */
    public static Intent getAppSettingsIntent() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + Utils.getApp().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
