package setting;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import app.clock.UserSession;

/**
 * Display and behaviour settings of the clock. Each toggle is stored in the app's
 * "com.briroria.welverex" preferences under the value of its R.string.setting_* resource, so
 * SettingActivity writes and the clock faces read the same keys.
 */
public class AppSetting {
    public static final SPUtils preferences = SPUtils.getInstance("com.briroria.welverex");

    private static final AppSetting INSTANCE = new AppSetting();

    private AppSetting() {
    }

    public static AppSetting getInstance() {
        return INSTANCE;
    }

    /**
     * Reads a toggle by the string resource that holds its key name.
     */
    public boolean getBoolean(int resId, boolean def) {
        return preferences.getBoolean(Utils.getApp().getString(resId), def);
    }

    private boolean read(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    // 24小时制
    public boolean is24Hour() {
        return read("setting_hour_24", true);
    }

    public boolean is24HourFormat() {
        return is24Hour();
    }

    // English weekday line
    public boolean isEnglishWeek() {
        return read("setting_language_english", false);
    }

    public boolean isShowWeekDay() {
        return isEnglishWeek();
    }

    public boolean isShowWeek() {
        return isEnglishWeek();
    }

    // Chinese weekday line
    public boolean isChineseWeek() {
        return read("setting_language_chinese", true);
    }

    public boolean isChineseWeekday() {
        return isChineseWeek();
    }

    public boolean isShowChineseWeek() {
        return isChineseWeek();
    }

    public boolean isShowChineseWeekDay() {
        return isChineseWeek();
    }

    // Solar (digit) date
    public boolean isSolarDate() {
        return read("setting_date_solar", true);
    }

    public boolean isShowDate() {
        return isSolarDate();
    }

    // Lunar (text) date
    public boolean isLunarDate() {
        return read("setting_date_lunar", false);
    }

    public boolean isShowDateText() {
        return isLunarDate();
    }

    public boolean isShowFullDate() {
        return isLunarDate();
    }

    public boolean isShowDateInfo() {
        return isLunarDate();
    }

    public boolean isSwipeFinger() {
        return read("setting_slide_finger", false);
    }

    public boolean isFollowSystemTime() {
        return read("setting_follow_system_time", true);
    }

    // Weather and temperature line
    public boolean isShowWeather() {
        return read("setting_show_day_weather", true);
    }

    public boolean isShowTemperature() {
        return isShowWeather();
    }

    public boolean isShowBattery() {
        return read("setting_battery", true);
    }

    // Seconds
    public boolean isShowSecond() {
        return read("setting_second", true);
    }

    public boolean isShowSeconds() {
        return isShowSecond();
    }

    public boolean isHourContainerVisible() {
        return isShowSecond();
    }

    // Big seconds
    public boolean isShowMillisecond() {
        return read("setting_big_second", false);
    }

    public boolean isMillisecondVisible() {
        return isShowMillisecond();
    }

    public boolean isLargeLayout() {
        return isShowMillisecond();
    }

    // Floating clock overlay switch, written by FloatClockSwitchHandler
    public boolean isFloatingClockEnabled() {
        return read("key_floating_clock", false);
    }

    // Premium state of the user (UserSession "is_premium")
    public boolean isVip() {
        return UserSession.isPremiumUser();
    }

    public boolean isVipEnabled() {
        return isVip();
    }
}
