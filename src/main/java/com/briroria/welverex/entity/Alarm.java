/*
 * Serializable alarm entity, with accessors, a builder and constructors generated by Lombok, whose
 * repeat field is a bitmask of weekdays. getWeekUpTime turns hour, minute and the mask into the
 * next trigger time in epoch milliseconds. It searches the current calendar week first and then
 * the next week, using the two static helpers to place each weekday.
 */
package com.briroria.welverex.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

@Builder
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Data
public class Alarm implements Serializable {
    private static final String TAG = "Alarm";
    private static final long serialVersionUID = -6469655877616129528L;

    private int id;
    private int hour;
    private int minute;
    /**
     * 重复模式, 0:一次, 1: 周一 2: 周二 4: 周 三 8:周四 16:周五 32:周六 64:周日
     */
    private int repeat;
    private String tag;
    private String ringTong;
    private boolean isRemindMeLater;
    private boolean isEnable;

    /**
     * 显示时间
     *
     * @return String   00:00
     */
    public String getDisplayTime() {
        // Locale.ENGLISH keeps the digits ASCII, so 7:05 formats as "07:05".
        return String.format(Locale.ENGLISH, "%02d:%02d", hour, minute);
    }

    public String getDisplayTimeTag() {
        // A null tag is printed as "null", for example "07:05 null".
        return String.format(Locale.ENGLISH, "%02d:%02d %s", hour, minute, tag);
    }

    public int getHour() {
        return hour;
    }

    public int getId() {
        return id;
    }

    public int getMinute() {
        return minute;
    }

    public int getRepeat() {
        return repeat;
    }

    public String getRingTong() {
        return ringTong;
    }

    /**
     * 当前[周] ~ 下[周]【只获取下一个闹钟时间】
     * @return long
     */
    public long getWeekUpTime() {
        // Seconds and milliseconds are cleared so that the trigger falls exactly on the minute.
        Calendar calendar = Calendar.getInstance();
        long currMillis = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A one-time alarm that is not strictly later than now moves to tomorrow. For example, at
        // 10:00 an alarm for 08:30 returns tomorrow at 08:30, and an alarm set for exactly the
        // current moment also rolls over.
        if (repeat == 0) {
            // 一次
            long millis = calendar.getTimeInMillis();
            if (millis > currMillis) {
                return millis;
            } else {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                return calendar.getTimeInMillis();
            }
        } else {
            // 不止一次
            List<Integer> weekDays = new ArrayList<>();
            // The mask bits map to Calendar constants. For example, repeat 65 (0x41) gives MONDAY
            // and SUNDAY.
            if ((repeat & 0x1) > 0) { // （周一）
                weekDays.add(Calendar.MONDAY);
            }
            if ((repeat & 0x2) > 0) { // （周二）
                weekDays.add(Calendar.TUESDAY);
            }
            if ((repeat & 0x4) > 0) { // （周三）
                weekDays.add(Calendar.WEDNESDAY);
            }
            if ((repeat & 0x8) > 0) { // （周四）
                weekDays.add(Calendar.THURSDAY);
            }
            if ((repeat & 0x10) > 0) { // （周五）
                weekDays.add(Calendar.FRIDAY);
            }
            if ((repeat & 0x20) > 0) { // （周六）
                weekDays.add(Calendar.SATURDAY);
            }
            if ((repeat & 0x40) > 0) { // （周日）
                weekDays.add(Calendar.SUNDAY);
            }
            // 当前周 查找：按星期映射为时间，排序后取第一个晚于当前的时间
            long thisTimeMillis = calendar.getTimeInMillis();
            // set(DAY_OF_WEEK) stays within the calendar's week, whose start follows the locale's
            // first day of week.
            // The first value the filter passes is used, in the order the pipeline yields.
            Optional<Long> thisWeekExpectTime = Stream.of(weekDays)
                    .map(w -> weekdayToMillis(thisTimeMillis, w))
                    .sorted()
                    .filter(w -> isFutureMillis(currMillis, w))
                    .findFirst();
            if (thisWeekExpectTime.isPresent()) {
                return thisWeekExpectTime.get();
            }
            // 下[周] 查找
            Calendar nextWeekCalendar = Calendar.getInstance();
            nextWeekCalendar.setTimeInMillis(thisTimeMillis);
            // The next-week search starts one week after today's alarm time. For example, with
            // only Monday set and the current time on Tuesday after this week's Monday, the Monday
            // of the following week is returned.
            nextWeekCalendar.add(Calendar.WEEK_OF_YEAR, 1);
            long nextTimeMillis = nextWeekCalendar.getTimeInMillis();
            Optional<Long> nextWeekExpectTime = Stream.of(weekDays)
                    .map(w -> nextWeekdayMillis(nextTimeMillis, w))
                    .sorted()
                    .filter(w -> isFutureMillis(currMillis, w))
                    .findFirst();
            // If neither search finds a time, the method returns 0. An example is repeat 128,
            // which sets none of the seven weekday bits and leaves the list empty.
            if (nextWeekExpectTime.isPresent()) {
                return nextWeekExpectTime.get();
            }
            // 未找到
            return 0;
        }
    }

    /**
     * 获取 weekday 到 millis 时间
     *
     * @param origMillis 需要转换的时间，当获取到 weekday 后放入 Calendar 时间里
     * @param weekday    表示一周中的某天 weekday = 2 即周一
     * @return Long
     */
    private static Long weekdayToMillis(Long origMillis, Integer weekday) {
        // Keeps the time of day and moves the date to the given weekday inside the same calendar
        // week; Calendar.MONDAY is 2.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(origMillis);
        calendar.set(Calendar.DAY_OF_WEEK, weekday);
        return calendar.getTimeInMillis();
    }

    /**
     * Uses the same logic as weekdayToMillis, applied to the time that is one week ahead.
     */
    private static Long nextWeekdayMillis(Long origMillis, Integer weekday) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(origMillis);
        calendar.set(Calendar.DAY_OF_WEEK, weekday);
        return calendar.getTimeInMillis();
    }


    /**
     * Strictly later only, so a time equal to now counts as past.
     */
    private static boolean isFutureMillis(Long currMillis, Long thisWeekMillis) {
        return thisWeekMillis > currMillis;
    }
}
