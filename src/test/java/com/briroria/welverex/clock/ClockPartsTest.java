/*
 * Checks the parts of the landscape main clock screen one at a time: the face built for each skin
 * type and tag, 12-hour digits, battery broadcasts, the next alarm read from Room, the hourly
 * chime tick, the weather load through a WebView, and the taps that open dialogs and screens. Each
 * test starts ClockActivity through a Robolectric controller kept in a field, so that tearDown can
 * pause, stop and destroy it. setUp makes Rx io work run on the calling thread, so loads finish
 * inside the test. The static skin and the app settings are reset after each test, because the
 * activity reads them from static state shared across tests.
 */
package com.briroria.welverex.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.TestServer;
import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.entity.Alarm;
import com.briroria.welverex.entity.Skin;
import com.briroria.welverex.model.dao.AppDataBase;
import com.briroria.welverex.service.HourlyAlarmService;
import com.briroria.welverex.view.ClockActivity;
import com.briroria.welverex.view.MyAlarmActivity;
import com.briroria.welverex.view.SettingActivity;
import com.briroria.welverex.view.SkinChangeListener;
import com.briroria.welverex.view.SplashActivity;
import com.briroria.welverex.view.WeatherResultCallback;
import com.briroria.welverex.view.custom.ClockAnalogView;
import com.briroria.welverex.view.custom.ClockDigitalView;
import com.briroria.welverex.view.custom.ClockDigitalViewNew;
import com.briroria.welverex.view.custom.ClockDigitalViewSecond;
import com.briroria.welverex.view.custom.DigitalTextView2;
import com.briroria.welverex.view.custom.ClockPageTurningView;
import com.briroria.welverex.view.custom.ClockTextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.clock.WeatherScripts;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import server.BackendServer;
import setting.AppSetting;

/**
 * The parts of the main clock screen: faces per skin type, battery, next alarm, hourly tick, weather, buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ClockPartsTest {
    /**
     * Set by start() or directly by a test; tearDown only winds it down when a test built one.
     */
    private ActivityController<ClockActivity> controller;

    @Before
    public void setUp() {
        TestServer.get();
        // The trampoline scheduler runs io work at once on the subscribing thread, so a load has
        // finished before the next test line runs.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Takes the activity through pause, stop and destroy so that nothing it started keeps
            // running into the next test.
            controller.pause().stop().destroy();
        }
        RxJavaPlugins.reset();
        // currentSkin is static, so a skin set by one test would otherwise be the starting skin of
        // the next.
        BaseApplication.currentSkin = null;
        // Empties the app settings, so values a test put, such as the 12-hour or chime switches,
        // don't carry over.
        AppSetting.preferences.clear(true);
    }

    private ClockActivity start() {
        controller = Robolectric.buildActivity(ClockActivity.class).setup();
        // Idling the main looper runs what the activity posted while starting.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void eachFaceBuildsFromItsSkinType() {
        ClockActivity activity = start();
        // Each case is a skin type, a skin tag and the face class that pair must produce; the
        // digital type picks among three faces by tag 0, 1 or 2.
        Object[][] cases = {
                {Skin.TYPE_DIGITAL, 0, ClockDigitalView.class},
                {Skin.TYPE_DIGITAL, 1, ClockDigitalViewNew.class},
                {Skin.TYPE_DIGITAL, 2, ClockDigitalViewSecond.class},
                {Skin.TYPE_ANALOG, 0, ClockAnalogView.class},
                {Skin.TYPE_PAGE_TURNING, 0, ClockPageTurningView.class},
                {Skin.TYPE_TEXT, 0, ClockTextView.class},
        };
        for (Object[] c : cases) {
            // Each case starts from the default skin and changes only its type, tag and the extra
            // fields below.
            Skin skin = BaseApplication.loadSkin("default");
            skin.setType((Integer) c[0]);
            skin.setTag((Integer) c[1]);
            // the fields a page-turning skin's config gives
            skin.setPageTurnDividerHeight("4");
            skin.setPageTurnDividerColor("#000000");
            // and a text skin's
            skin.setNormalTextColor("#666666");
            skin.setSelectTextColor("#FFFFFF");
            // Layout values are computed once the fields are set and before the skin is applied.
            skin.calcDeviceLayout();
            BaseApplication.currentSkin = skin;
            // applySkin swaps the face; the one-second idle then lets the swap and a first tick
            // run.
            new SkinChangeListener(activity).applySkin(skin);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(c[2], activity.clockView.getClass());
            // The new face must sit in the clock container.
            assertEquals(activity.binding.clockContainer, activity.clockView.getParent());
            // the analog and page-turning faces keep the time in their hands and flip cards
            if (c[2] != ClockAnalogView.class && c[2] != ClockPageTurningView.class) {
                // A delta of 1 lets the check pass when the minute changes between the face's tick
                // and this read; the case's class name is the failure message.
                assertEquals(c[2].toString(), Calendar.getInstance().get(Calendar.MINUTE), activity.clockView.getMinute(), 1);
            }
        }
    }

    /** On a large screen the shipped analog skin's hand art loads and the hands take their place. */
    @Test
    @Config(qualifiers = "w2560dp-h1600dp-land")
    public void analogSkinHandsLoadOnALargeScreen() {
        Skin skin = BaseApplication.loadSkin("analog_rome");
        skin.calcDeviceLayout();
        // the face alone, outside a window, so that no frames are drawn at this size
        ClockAnalogView face = new ClockAnalogView(RuntimeEnvironment.getApplication());
        face.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -1));
        face.setSkin(skin);
        // setSkin alone must give both hands their drawables, with no layout or drawing pass.
        assertNotNull(face.hourHand.getDrawable());
        assertNotNull(face.secondHand.getDrawable());
    }

    @Test
    public void twelveHourMidnightShowsTwelveOnTheDigitalFaces() {
        // With 24-hour mode off, tags 1 and 2 of the digital skin are the faces whose hour digit
        // is checked.
        AppSetting.preferences.put("setting_hour_24", false);
        ClockActivity activity = start();
        for (int tag = 1; tag <= 2; tag++) {
            Skin skin = BaseApplication.loadSkin("default");
            skin.setType(Skin.TYPE_DIGITAL);
            skin.setTag(tag);
            skin.calcDeviceLayout();
            BaseApplication.currentSkin = skin;
            new SkinChangeListener(activity).applySkin(skin);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // setTime(0, 5, 0) is 00:05, which the 12-hour faces must show as hour "12", not "00".
            activity.clockView.setTime(0, 5, 0);
            DigitalTextView2 hour = tag == 1 ? ((ClockDigitalViewNew) activity.clockView).hourDigit
                    : ((ClockDigitalViewSecond) activity.clockView).hourDigit;
            assertEquals("12", hour.getText());
        }
    }

    @Test
    public void batteryBroadcastShowsLevelAndCharging() {
        ClockActivity activity = start();
        // A sticky broadcast is kept by the application, so the activity's battery receiver gets
        // it; here the level is 42 of a scale of 100, while charging.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
        shadowOf(Looper.getMainLooper()).idle();
        // batteryView holds the level as a number, 42 here, and the charging view shows.
        assertEquals(42, activity.batteryView);
        assertEquals(View.VISIBLE, activity.binding.powerView.getVisibility());

        // The same intent is reused with level and status overwritten; discharging must hide the
        // power view.
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(80, activity.batteryView);
        assertEquals(View.GONE, activity.binding.powerView.getVisibility());
    }

    @Test
    public void nextEnabledAlarmShowsFromTheAlarmTable() throws Exception {
        // An enabled alarm at 06:30 goes straight into Room, and its generated id is kept so that
        // the finally block can delete that row.
        Alarm alarm = Alarm.builder().hour(6).minute(30).repeat(0x7f).tag("t").isEnable(true).build();
        onDbThread(() -> alarm.setId((int) AppDataBase.getInstance().getAlarmDao().insert(alarm)));
        try {
            // Room answers on its own io thread
            RxJavaPlugins.reset();
            ClockActivity activity = start();
            String text = "";
            // Polls up to 200 times, 10 ms apart, about 2 s in all, idling the main looper each
            // time so the posted result reaches the text view.
            for (int i = 0; i < 200 && !text.endsWith("06:30"); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                text = activity.binding.nextAlarmText.getText().toString();
            }
            assertTrue(text, text.endsWith("06:30"));
        } finally {
            // Removes the alarm off the main thread so later tests see the table without it.
            onDbThread(() -> AppDataBase.getInstance().getAlarmDao().delete(alarm));
        }
    }

    /**
     * Runs the work on a new thread and joins it, so the caller goes on only after the work has
     * ended; used because Room refuses the main thread.
     */
    private static void onDbThread(Runnable work) throws InterruptedException {
        Thread thread = new Thread(work);
        thread.start();
        thread.join();
    }

    @Test
    public void hourlyTickStartsTheChimeOnTheHourOnly() {
        ClockActivity activity = start();
        Calendar time = Calendar.getInstance();
        // 14:00:01 is one second past the hour, so no chime service may start.
        time.set(Calendar.HOUR_OF_DAY, 14);
        time.set(Calendar.MINUTE, 0);
        time.set(Calendar.SECOND, 1);
        activity.clockTicker.calendarListener.onTick(time);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        // At 14:00:00 the tick starts HourlyAlarmService with speakHour 14, and the face shows
        // hour 14.
        time.set(Calendar.SECOND, 0);
        activity.clockTicker.calendarListener.onTick(time);
        Intent chime = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(HourlyAlarmService.class.getName(), chime.getComponent().getClassName());
        assertEquals(14, chime.getIntExtra("speakHour", -1));
        assertEquals(14, activity.clockView.getHour());

        // the chime setting off: the tick does nothing
        AppSetting.preferences.put(RuntimeEnvironment.getApplication().getString(com.briroria.welverex.R.string.setting_chimes), false);
        activity.clockTicker.calendarListener.onTick(time);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    /** What the shipped script answers for the stand-in's page: the two elements' texts, read by id, as JSON. */
    private static String scriptResult(String url) throws Exception {
        // Fetches the page at url and, for each of the two ids, takes the text between the
        // element's opening tag and the next "<", trimmed; the test fails if either is absent.
        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JsonObject json = new JsonObject();
        for (String id : new String[] {"realTimeWeather", "realTimeTemp"}) {
            // For example, id="realTimeTemp">17.5< gives "17.5".
            Matcher m = Pattern.compile("id=\"" + id + "\">([^<]*)<").matcher(page);
            assertTrue(page, m.find());
            json.addProperty(id, m.group(1).trim());
        }
        // evaluateJavascript hands over the script's string JSON-encoded
        return new JsonPrimitive(json.toString()).toString();
    }

    @Test
    public void weatherResultBecomesIconAndTemperatureAndTimeoutFails() throws Exception {
        BackendServer server = TestServer.get();
        // Deleting the script file makes the launcher's initApp copy it again, which this test
        // relies on.
        new File(WeatherScripts.weatherScriptPath).delete();
        // from the launcher (consent given on an earlier run): initApp copies the script, then the clock screen opens
        SPUtils.getInstance().put("agree_warm_prompt", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With consent already stored the splash screen moves on by itself; six seconds of idle
        // let it start the clock screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The clock activity is built from the intent the splash started, as the launcher would.
        controller = Robolectric.buildActivity(ClockActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        ClockActivity activity = controller.get();
        assertTrue(activity.weatherActive);
        String url = activity.weatherWebView.getUrl();
        // The web view loads the weather page from the test server's base URL.
        assertEquals(server.baseUrl() + "weather/", url);
        String asset;
        // The shipped script asset, read so the test can check that exactly this script is what
        // the activity evaluates.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("script/WeatherCraw.js")) {
            asset = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertFalse(asset.isEmpty());
        // Robolectric's WebView runs no script: the page's finish runs the code's readWeather, and the test hands
        // the code's own WeatherResultCallback what the script answers for the page the stand-in serves
        ShadowWebView web = shadowOf(activity.weatherWebView);
        // Fires the page-finished callbacks, which is where the code calls its readWeather.
        web.performSuccessfulPageLoadClientCallbacks();
        // Each case holds the weather text and temperature the server serves, the icon file number
        // expected and the start of the shown temperature; "17.5" shows as "17°" and "-3" as
        // "-3°".
        String[][] cases = {{"小雨", "17.5", "305", "17"}, {"晴", "-3", "100", "-3"}};
        for (String[] c : cases) {
            server.setWeather(c[0], c[1]);
            // Starts a new weather load, so the page is read with the server's new values.
            activity.refreshOnlineClock(true, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(asset, web.getLastEvaluatedJavascript());
            assertTrue(web.getLastEvaluatedJavascriptCallback() instanceof WeatherResultCallback);
            // Hands the callback what the script would answer; the load must then be over and the
            // icon and temperature set.
            web.getLastEvaluatedJavascriptCallback().onReceiveValue(scriptResult(url));
            assertFalse(activity.weatherActive);
            assertEquals("file:///android_asset/weather_icons/" + c[2] + ".png", activity.weather.getIcon());
            assertEquals(c[1], activity.weather.getTemperature());
            assertTrue(activity.clockView.temperatureText.getText().toString().startsWith(c[3] + "°"));
            // Opening the icon asset proves the file the code names exists, since open throws when
            // it does not.
            RuntimeEnvironment.getApplication().getAssets().open("weather_icons/" + c[2] + ".png").close();
        }

        // no answer within 15 s: the failure path ends the load, the last weather stays
        activity.refreshOnlineClock(true, false);
        assertTrue(activity.weatherActive);
        // Fifteen seconds of idle with no callback let the failure path clear weatherActive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertFalse(activity.weatherActive);
    }

    @Test
    public void buttonsOpenTheirTargets() {
        ClockActivity activity = start();
        activity.binding.settingView.performClick();
        // The settings and alarm buttons start their activities by class.
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.binding.alarmView.performClick();
        assertEquals(MyAlarmActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.binding.skinView.performClick();
        // The skin and quote taps add dialog fragments under the tags checked below.
        activity.binding.quoteText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("SkinDialog"));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("IndividuationDialog"));
        // a free user without login gets the login dialog from the VIP button
        activity.binding.vipView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("UserLoginDialog"));
        // The floating button shows the floating clock popup.
        activity.binding.floatingView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.floatingClockPopup.isShowing());
    }

    @Test
    public void temperatureTapReloadsWeatherAndWeatherIconTapTogglesTheButtons() {
        ClockActivity activity = start();
        // Forced to false so the tap must start a new load; the request id grows by exactly one
        // for that load.
        activity.weatherActive = false;
        int request = activity.weatherRequestId;
        activity.clockView.temperatureText.performClick();
        assertTrue(activity.weatherActive);
        assertEquals(request + 1, activity.weatherRequestId);

        int shown = activity.binding.toggleView.getVisibility();
        activity.clockView.weatherIcon.performClick();
        // The expected visibility is the opposite of the one before the tap, whichever that was.
        assertEquals(shown == View.VISIBLE ? View.GONE : View.VISIBLE, activity.binding.toggleView.getVisibility());
    }

    @Test
    public void loginResultIntentClosesTheLoginDialogAndRefreshesTheUser() {
        ClockActivity activity = start();
        activity.binding.vipView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.loginDialog.isAdded());
        // newIntent hands the login-success action to the running activity, which must remove the
        // dialog and leave the VIP button unselected.
        controller.newIntent(new Intent("CLOCK_LOGIN_SUCCESS"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.loginDialog.isAdded());
        assertFalse(activity.binding.vipView.isSelected());
    }
}
