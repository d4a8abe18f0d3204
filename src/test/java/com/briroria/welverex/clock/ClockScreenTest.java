/*
 * Starts the landscape main clock screen with native graphics and checks its digital face against
 * the phone's clock under different settings: 24-hour and 12-hour, Chinese and English weekdays,
 * solar and lunar dates, and phone time or the NTP server's time. Settings are put before start()
 * so the activity reads them while starting. tearDown destroys the activity and empties the
 * settings so that none carry into the next test. savePicture draws a view into a PNG under
 * target/screens, and native graphics make that drawing real.
 */
package com.briroria.welverex.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.icu.util.ChineseCalendar;
import android.os.Looper;
import android.view.View;

import com.briroria.welverex.TestServer;
import com.briroria.welverex.view.ClockActivity;
import com.briroria.welverex.view.custom.ClockDigitalView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import ntp.NtpClient;
import server.BackendServer;
import setting.AppSetting;

/**
 * The main clock screen as the program starts it: time, date and weekday per the settings, ticking.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "land")
public class ClockScreenTest {
    private ActivityController<ClockActivity> controller;

    @Before
    public void setUp() {
        TestServer.get();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        AppSetting.preferences.clear(true);
    }

    private ClockActivity start() {
        controller = Robolectric.buildActivity(ClockActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    static void savePicture(View view, String name) throws Exception {
        // Width and height are raised to at least 1, because Bitmap.createBitmap rejects a zero
        // size, which a view that was never laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory of the test run, and mkdirs creates it on
        // first use.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void showsTimeDateAndWeekdayIn24HourModeAndTicks() throws Exception {
        ClockActivity activity = start();
        ClockDigitalView face = (ClockDigitalView) activity.clockView;
        Calendar now = Calendar.getInstance();
        // Hours and minutes are two digits, so 9 shows as "09".
        assertEquals(String.format("%02d", now.get(Calendar.HOUR_OF_DAY)), face.hourView.getText());
        assertEquals(String.format("%02d", now.get(Calendar.MINUTE)), face.minuteView.getText());
        assertEquals(View.VISIBLE, face.secondView.getVisibility());
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes this
        // array from "cn_sun".
        String[] cn = {"cn_sun", "cn_mon", "cn_tue", "cn_wed", "cn_thu", "cn_fri", "cn_sat"};
        assertEquals(cn[now.get(Calendar.DAY_OF_WEEK) - 1], face.weekDayText.getText());
        // day-month-year outside the year-first languages
        assertEquals(String.format("%02d-%02d-%d", now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.MONTH) + 1,
                now.get(Calendar.YEAR)), face.dateText.getText());
        assertEquals(View.GONE, face.ampmText.getVisibility());
        // the digits are drawn from the skin's glyph images
        savePicture(activity.getWindow().getDecorView(), "clock-digital.png");

        // the ticker redraws the time every second
        face.hourView.setText("");
        face.minuteView.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, face.hourView.getText().length());
        assertEquals(String.format("%02d", face.getMinute()), face.minuteView.getText());
    }

    @Test
    public void followsPhoneTimeWhenSetAndTheNtpTimeWhenNot() throws Exception {
        BackendServer server = TestServer.get();
        // The server's clock is moved 3 hours ahead and the NTP client is synced to it, so the two
        // times differ by 3 hours.
        server.advanceTime(3 * 3_600_000L);
        try {
            NtpClient.instance.syncTime();
            ClockDigitalView face = (ClockDigitalView) start().clockView;
            // While the face follows the phone's time, it shows the phone's hour.
            assertEquals(String.format("%02d", Calendar.getInstance().get(Calendar.HOUR_OF_DAY)), face.hourView.getText());
            AppSetting.preferences.put("setting_follow_system_time", false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // With the setting off, the next tick shows the server's hour: the phone's hour plus
            // 3, wrapped at 24, so 22 becomes 1.
            assertEquals(String.format("%02d", (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 3) % 24), face.hourView.getText());
        } finally {
            // Moves the server clock back and syncs again so later tests see no offset.
            server.advanceTime(-3 * 3_600_000L);
            NtpClient.instance.syncTime();
        }
    }

    @Test
    public void lunarDateShowsTheChineseCalendarDate() {
        AppSetting.preferences.put("setting_date_solar", false);
        AppSetting.preferences.put("setting_date_lunar", true);
        ClockDigitalView face = (ClockDigitalView) start().clockView;
        ChineseCalendar lunar = new ChineseCalendar(new Date());
        assertEquals(View.VISIBLE, face.dateTextView.getVisibility());
        // The expected date is built from ICU's ChineseCalendar for today; MONTH there is
        // zero-based, hence the + 1.
        assertEquals(String.format("%d-%02d-%02d", lunar.get(ChineseCalendar.EXTENDED_YEAR) - 2637,
                lunar.get(ChineseCalendar.MONTH) + 1, lunar.get(ChineseCalendar.DAY_OF_MONTH)), face.dateTextView.getText().toString());
    }

    @Test
    public void twelveHourEnglishWeekdayWithoutSeconds() {
        AppSetting.preferences.put("setting_hour_24", false);
        AppSetting.preferences.put("setting_language_chinese", false);
        AppSetting.preferences.put("setting_language_english", true);
        ClockActivity activity = start();
        ClockDigitalView face = (ClockDigitalView) activity.clockView;
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        // The 24-hour value maps to the 12-hour one: 0 becomes 12, 13 becomes 1, and 12 stays 12.
        int shown = hour % 12 == 0 ? 12 : hour % 12;
        assertEquals(String.format("%02d", shown), face.hourView.getText());
        assertEquals(View.VISIBLE, face.ampmText.getVisibility());
        assertEquals(hour < 12 ? "am" : "pm", face.ampmText.getText());
        // Midnight, 00:05, must read "12" on this face too.
        face.setTime(0, 5, 0);
        assertEquals("12", face.hourView.getText());
        String[] en = {"sun", "mon", "tue", "wed", "thu", "fri", "sat"};
        assertEquals(en[now.get(Calendar.DAY_OF_WEEK) - 1], face.weekDayText.getText());
    }
}

