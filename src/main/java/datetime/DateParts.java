package datetime;

import android.icu.util.ChineseCalendar;

import java.util.Date;

/**
 * Chinese lunar year, month (1 to 12) and day of month of a date, in the default time zone. The
 * year is counted as the Gregorian year in which the lunar year began.
 */
public class DateParts {
    private final int year;
    private final int month;
    private final int day;

    public DateParts(Date date) {
        ChineseCalendar calendar = new ChineseCalendar(date);
        // ICU counts the extended year from 2637 BC
        year = calendar.get(ChineseCalendar.EXTENDED_YEAR) - 2637;
        month = calendar.get(ChineseCalendar.MONTH) + 1;
        day = calendar.get(ChineseCalendar.DAY_OF_MONTH);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
