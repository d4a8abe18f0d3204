/*
 * Checks the rules the alarm code rests on. AppHelper.formatRepeat must give the right labels for
 * weekday masks. Alarm.getWeekUpTime is checked for one-shot, single-day and two-day masks
 * relative to the current time. The list must show the default name for an empty tag, every ring
 * asset must open, AlarmNotifyService must play rings, and RingToneLoader must give names under a
 * zh locale. The helpers at() and bit() build an alarm at a Calendar's hour and minute and map a
 * Calendar day to its mask bit. tearDown clears RingToneLoader's static ringTones and config so a
 * loaded table does not carry into the next test.
 */
package com.briroria.welverex.alarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.briroria.welverex.R;
import com.briroria.welverex.TestServer;
import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.entity.Alarm;
import com.briroria.welverex.model.dao.AppDataBase;
import com.briroria.welverex.service.AlarmNotifyService;
import com.briroria.welverex.view.MyAlarmActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import app.clock2.RingToneLoader;
import com.blankj.utilcode.util.Utils;
import common.AppHelper;

/**
 * The rules the alarm jobs rest on: the weekday mask, the next ring time, the empty tag, the ring
 * assets and their names.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmRulesTest {
    /**
     * Both are milliseconds: MINUTE is 60000 and DAY is 86400000.
     */
    private static final long MINUTE = 60_000L;
    private static final long DAY = 24 * 60 * MINUTE;

    @Before
    public void setUp() {
        TestServer.get();
        Io.start();
    }

    @After
    public void tearDown() {
        Io.stop();
        RingToneLoader.ringTones = null;
        RingToneLoader.config = null;
    }

    @Test
    public void formatRepeatNamesTheWeekdayMask() {
        // Per bit(), 0x7f is all seven days, 0x1f is bits 0 to 4 (Monday to Friday), 0x60 is bits
        // 5 and 6 (Saturday and Sunday) and 0x0a is bits 1 and 3 (Tuesday and Thursday); 0x80
        // alone falls outside bits 0 to 6 and reads as mask 0.
        assertEquals("只响一次", AppHelper.formatRepeat(0));
        assertEquals("每天", AppHelper.formatRepeat(0x7f));
        assertEquals("工作日", AppHelper.formatRepeat(0x1f));
        assertEquals("周末", AppHelper.formatRepeat(0x60));
        assertEquals("周二 周四", AppHelper.formatRepeat(0x0a));
        // bits above Sunday are ignored
        assertEquals("工作日", AppHelper.formatRepeat(0x80 | 0x1f));
        assertEquals("只响一次", AppHelper.formatRepeat(0x80));
    }

    /**
     * Seconds are dropped, so an alarm built from a Calendar lands up to a minute before that
     * moment; the bounds below allow for this.
     */
    private static Alarm at(Calendar time, int repeat) {
        return Alarm.builder().hour(time.get(Calendar.HOUR_OF_DAY)).minute(time.get(Calendar.MINUTE)).repeat(repeat)
                .tag("").ringTong("a0").isEnable(true).build();
    }

    /** The weekday bit of a Calendar day: bit 0 is Monday, bit 6 Sunday. */
    private static int bit(Calendar day) {
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7. Adding 5 mod 7 maps Monday 2 to 0 and
        // Sunday 1 to 6; Wednesday 4 gives 9 % 7 = 2, mask 0x04.
        return 1 << ((day.get(Calendar.DAY_OF_WEEK) + 5) % 7);
    }

    @Test
    public void nextRingTimeMovesPastTimesToTheNextMatchingDay() {
        long now = System.currentTimeMillis();
        Calendar earlier = Calendar.getInstance();
        // earlier is two minutes back and later three minutes ahead; after truncation, earlier
        // rings 2 to 3 minutes ago and later 2 to 3 minutes ahead.
        earlier.setTimeInMillis(now - 2 * MINUTE);
        Calendar later = Calendar.getInstance();
        later.setTimeInMillis(now + 3 * MINUTE);

        // one-shot: a time still ahead rings today, a time gone by rings tomorrow
        long soon = at(later, 0).getWeekUpTime() - now;
        assertTrue(soon > MINUTE && soon <= 3 * MINUTE);
        long tomorrow = at(earlier, 0).getWeekUpTime() - now;
        // The extra 60 minutes each way let a daylight-saving shift within the span still pass.
        assertTrue(tomorrow > DAY - 3 * MINUTE - 60 * MINUTE && tomorrow <= DAY + 60 * MINUTE);

        // repeating on today's weekday only: a time gone by waits a week
        long nextWeek = at(earlier, bit(earlier)).getWeekUpTime() - now;
        assertTrue(nextWeek > 7 * DAY - 3 * MINUTE - 60 * MINUTE && nextWeek <= 7 * DAY + 60 * MINUTE);
        // ...and on today's and tomorrow's weekday: tomorrow
        Calendar next = (Calendar) earlier.clone();
        next.add(Calendar.DAY_OF_MONTH, 1);
        long nextDay = at(earlier, bit(earlier) | bit(next)).getWeekUpTime() - now;
        assertTrue(nextDay > DAY - 3 * MINUTE - 60 * MINUTE && nextDay <= DAY + 60 * MINUTE);
        // a mask with no weekday bit never rings
        assertEquals(0, at(later, 0x80).getWeekUpTime());
    }

    @Test
    public void anAlarmSavedWithAnEmptyTagIsListedUnderTheDefaultName() {
        Alarm untagged = Alarm.builder().hour(5).minute(5).repeat(0).tag("").ringTong("a0").isEnable(false).build();
        Io.call(() -> { AppDataBase.getInstance().getAlarmDao().save(untagged); return null; });
        // Any default 07:00 alarm added on first load sorts after 05:05, so row 0 is the alarm
        // saved here.
        MyAlarmActivity list = Robolectric.buildActivity(MyAlarmActivity.class).setup().get();
        Io.settle();
        View first = AlarmListTest.rows(list).getChildAt(0);
        assertEquals("05:05", AlarmListTest.text(first, R.id.time));
        assertEquals(list.getString(R.string.app_alarm), ((TextView) first.findViewById(R.id.tag)).getText().toString());
    }

    @Test
    public void ringAssetsOpenUncompressedAndTheServicePlaysTheAlarmsRing() throws Exception {
        // Android hands out a file descriptor only for assets stored uncompressed, so each file
        // under ring must give a non-null, non-empty one; names are passed without their .mp3
        // ending.
        for (String name : RuntimeEnvironment.getApplication().getAssets().list("ring")) {
            AssetFileDescriptor afd = BaseApplication.instance.openRingtoneFd(name.replace(".mp3", ""));
            assertNotNull(name, afd);
            assertTrue(afd.getLength() > 0);
        }
        AlarmNotifyService service = Robolectric.buildService(AlarmNotifyService.class).create().get();
        // a3 plays without vibrating, unlike a0 in the ringing test.
        service.play("a3");
        assertTrue(service.playing);
        assertFalse(shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // a name with no ring file plays nothing and does not fail
        service.play("missing");
        // Even after the failed "missing" play, onDestroy leaves playing false.
        service.onDestroy();
        assertFalse(service.playing);
    }

    @Test
    @Config(qualifiers = "zh")
    public void ringNamesComeFromTheChineseTableForAChineseApp() {
        // utilcode keeps the first test's application in a static: give it this one
        Utils.init(RuntimeEnvironment.getApplication());
        // Under the zh qualifier, a1 and a0 get their names from the Chinese table, and a name not
        // in the table comes back unchanged.
        assertEquals("铃声 1", RingToneLoader.localize("a1"));
        assertEquals("振动", RingToneLoader.findRingTone("a0").getRingName());
        assertEquals("unknown", RingToneLoader.localize("unknown"));
    }
}
