package app.util;

import java.util.Calendar;

import ntp.NtpClient;

public class Utils {

    /**
     * Sets the calendar to now, by the NTP-corrected clock once a sync has succeeded.
     */
    public static void refresh(Calendar calendar) {
        calendar.setTimeInMillis(NtpClient.currentTimeMillis());
    }
}
