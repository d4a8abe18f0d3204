/*
 * Covers the settings toggles and the quote text, checking each change in three places: the
 * checkbox, the value in AppSetting preferences, and the main screen's views after it resumes.
 * openSettings is shared with SettingsRowsTest; it clicks the main screen's settings button,
 * pauses the main screen and builds the settings screen from the intent that click started. Toggle
 * clicks are also reported to the test backend as Click_Setting_Function, and those reports are
 * counted. tearDown clears all of AppSetting's preferences and the stored quote, so every test
 * starts from defaults.
 */
package com.briroria.welverex.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.R;
import com.briroria.welverex.TestServer;
import com.briroria.welverex.view.ClockActivity;
import com.briroria.welverex.view.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.dialog.AccountInputFragment;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import server.BackendServer;
import setting.AppSetting;

/** Jobs 1 and 2: the settings toggles and the quote text, from the main screen's settings button. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTogglesTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        // The toggle keys share one preference store, so clearing it all undoes every row flipped
        // here.
        AppSetting.preferences.clear();
        SPUtils.getInstance().remove("individuation_content");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The main screen, and the settings screen its settings button starts. */
    static ActivityController<SettingActivity> openSettings(ActivityController<ClockActivity> clock) {
        clock.get().binding.settingView.performClick();
        Intent started = shadowOf(clock.get()).getNextStartedActivity();
        // Fails fast if the button started anything other than the settings screen.
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
        // The main screen is paused before settings is built, as a real switch would do; callers
        // resume it when they return.
        clock.pause();
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class, started).setup();
        idle();
        return settings;
    }

    @Test
    public void togglesAreStoredReportedAndFollowedByTheMainScreen() {
        ActivityController<ClockActivity> clock = Robolectric.buildActivity(ClockActivity.class).setup();
        idle();
        // AM/PM is hidden at the start.
        assertEquals(View.GONE, clock.get().clockView.ampmText.getVisibility());
        ActivityController<SettingActivity> settings = openSettings(clock);
        SettingActivity activity = settings.get();
        int before = server.reports("Click_Setting_Function").size();

        int[][] rows = {
                {R.id.constraint_layout_24_hour, R.id.check_box_24_hour, R.string.setting_hour_24},
                {R.id.constraint_layout_swipe_finger, R.id.check_box_swipe_finger, R.string.setting_slide_finger},
                {R.id.constraint_layout_hourly_chime, R.id.check_box_hourly_chime, R.string.setting_chimes},
                {R.id.constraint_layout_follow_system_time, R.id.check_box_follow_system_time, R.string.setting_follow_system_time},
                {R.id.constraint_layout_do_not_disturb, R.id.check_box_do_not_disturb, R.string.setting_silence},
                {R.id.constraint_layout_show_weather, R.id.check_box_show_weather, R.string.setting_show_day_weather},
                {R.id.constraint_layout_show_battery, R.id.check_box_show_battery, R.string.setting_battery},
        };
        for (int[] row : rows) {
            CheckBox box = activity.findViewById(row[1]);
            boolean was = box.isChecked();
            activity.findViewById(row[0]).performClick();
            assertEquals(!was, box.isChecked());
            // The default passed to getBoolean is the old state, so the assertion fails unless the
            // click actually stored the new value under the row's string key.
            assertEquals(!was, AppSetting.preferences.getBoolean(activity.getString(row[2]), was));
        }
        // weekday and date pairs are exclusive
        activity.findViewById(R.id.constraint_layout_show_english_week).performClick();
        assertTrue(AppSetting.getInstance().isEnglishWeek());
        assertFalse(AppSetting.getInstance().isChineseWeek());
        activity.findViewById(R.id.constraint_layout_show_lunar_date).performClick();
        assertTrue(AppSetting.getInstance().isLunarDate());
        assertFalse(AppSetting.getInstance().isSolarDate());
        // big seconds need seconds: seconds off turns big seconds off and blocks it
        activity.findViewById(R.id.constraint_layout_display_big_second).performClick();
        assertTrue(AppSetting.getInstance().isShowMillisecond());
        activity.findViewById(R.id.constraint_layout_show_second).performClick();
        // Turning seconds off also turns big seconds off, and the next big-second click leaves its
        // box unchecked and the setting false.
        assertFalse(AppSetting.getInstance().isShowSecond());
        assertFalse(AppSetting.getInstance().isShowMillisecond());
        activity.findViewById(R.id.constraint_layout_display_big_second).performClick();
        assertFalse(((CheckBox) activity.findViewById(R.id.check_box_display_big_second)).isChecked());
        assertFalse(AppSetting.getInstance().isShowMillisecond());
        idle();

        List<String> reported = new ArrayList<>();
        for (BackendServer.Report r : server.reports("Click_Setting_Function").subList(before,
                server.reports("Click_Setting_Function").size())) {
            reported.add(r.resourceConfig());
        }
        // Twelve clicks in all, counting the blocked big-second one, but eleven reports: the seven
        // rows plus four.
        assertEquals(rows.length + 4, reported.size());
        // The first report is the 24-hour row, and its state is false, so 24-hour went from on to
        // off.
        assertTrue(reported.get(0), reported.get(0).contains("24小时制") && reported.get(0).contains("\"state\":false"));

        // back on the main screen: 12-hour shows AM/PM, the battery is hidden
        settings.pause().stop().destroy();
        clock.resume();
        idle();
        // 12-hour now shows AM/PM, and the flipped battery and weather rows hide their views.
        assertEquals(View.VISIBLE, clock.get().clockView.ampmText.getVisibility());
        assertEquals(View.GONE, clock.get().clockView.batteryView.getVisibility());
        assertEquals(View.GONE, clock.get().clockView.weatherIcon.getVisibility());
    }

    @Test
    public void quoteTextIsStoredAndShownOnTheMainScreen() {
        ActivityController<ClockActivity> clock = Robolectric.buildActivity(ClockActivity.class).setup();
        idle();
        ActivityController<SettingActivity> settings = openSettings(clock);
        SettingActivity activity = settings.get();
        activity.findViewById(R.id.constraint_layout_display_individuality).performClick();
        idle();
        AccountInputFragment input = (AccountInputFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("IndividuationDialog");
        assertNotNull(input);
        // the harmless mistake: an empty text is not taken and the dialog stays
        assertFalse(input.binding.submitButton.isClickable());
        input.binding.submitButton.performClick();
        idle();
        assertTrue(input.isAdded());
        assertEquals("", SPUtils.getInstance().getString("individuation_content"));

        // Spaces at both ends are trimmed before storing, so "  Carpe diem  " becomes "Carpe
        // diem", and the setting is switched on.
        input.binding.inputField.setText("  Carpe diem  ");
        assertTrue(input.binding.submitButton.isClickable());
        input.binding.submitButton.performClick();
        idle();
        assertFalse(input.isAdded());
        assertEquals("Carpe diem", SPUtils.getInstance().getString("individuation_content"));
        assertTrue(AppSetting.getInstance().getBoolean(R.string.setting_individuation, false));

        settings.pause().stop().destroy();
        clock.resume();
        idle();
        // The resumed main screen shows the stored text.
        assertEquals("Carpe diem", clock.get().binding.quoteText.getText().toString());
        assertEquals(View.VISIBLE, clock.get().binding.quoteText.getVisibility());

        // switched off, the main screen hides the line
        settings = openSettings(clock);
        // A second click on the row turns the quote off without reopening the input dialog.
        settings.get().findViewById(R.id.constraint_layout_display_individuality).performClick();
        settings.pause().stop().destroy();
        clock.resume();
        idle();
        assertEquals(View.GONE, clock.get().binding.quoteText.getVisibility());
    }
}
