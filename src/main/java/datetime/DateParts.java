package datetime;

import java.util.Calendar;
import java.util.Date;

/**
 * Year, month (1 to 12) and day of month of a date, in the default time zone.
 */
public class DateParts {
    private final int year;
    private final int month;
    private final int day;

    public DateParts(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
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
