package app.util;

import java.util.Calendar;

import ntp.NtpClient;
import setting.AppSetting;

public class Utils {

    /**
     * Sets the calendar to now: the phone's time when "follow phone time" is on, otherwise the
     * NTP-corrected clock once a sync has succeeded.
     */
    public static void refresh(Calendar calendar) {
        calendar.setTimeInMillis(AppSetting.getInstance().isFollowSystemTime() ? System.currentTimeMillis() : NtpClient.currentTimeMillis());
    }
}
