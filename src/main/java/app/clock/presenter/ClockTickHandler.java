/*
 * Handles clock ticks and two RxJava results for ClockPresenter. onTick ignores kind: it redraws
 * the time on every tick, refreshes weekday and date when the second is 0, and at the top of the
 * hour starts HourlyAlarmService if the hourly chime is on. accept with kind 1 shows the next
 * alarm time or a fallback string, and any other kind reports a failed login.
 */
package app.clock.presenter;

import android.app.Application;
import android.content.Intent;
import android.os.Build;

import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.entity.Alarm;
import com.briroria.welverex.service.HourlyAlarmService;

import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import app.clock2.ClockTicker;
import app.contract.ClockView;
import com.annimon.stream.Optional;
import common.AppHelper;
import io.reactivex.functions.Consumer;

public final class ClockTickHandler implements ClockTicker.CalendarListener, Consumer {
    public final int kind;
    public final ClockPresenter presenter;

    public ClockTickHandler(ClockPresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public void onTick(Calendar calendar) {
        ClockPresenter presenter = this.presenter;
        int second = calendar.get(Calendar.SECOND);
        int minute = calendar.get(Calendar.MINUTE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Date and weekday can only change at a minute boundary, so they are refreshed at second 0
        // rather than on every tick.
        if (second == 0) {
            presenter.showWeekday(calendar);
            presenter.showDate(calendar);
        }
        ((ClockView) presenter.view).showTime(hour, minute, second);
        // 整点报时
        if (second == 0 && minute == 0 && AppHelper.isHourlyChimeEnabled()) {
            // onHourChanged is skipped at hour 0, but the service still starts then and receives
            // speakHour 0.
            if (hour != 0) {
                ((ClockView) presenter.view).onHourChanged();
            }
            // A failed service start is caught and ignored, so the tick handling is not
            // interrupted.
            try {
                Application application = BaseApplication.instance;
                Intent intent = new Intent(application, HourlyAlarmService.class);
                intent.putExtra("speakHour", hour);
                // From API 26, a service started from the background must be started as a
                // foreground service.
                if (Build.VERSION.SDK_INT >= 26) {
                    application.startForegroundService(intent);
                } else {
                    application.startService(intent);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void accept(Object obj) {
        switch (kind) {
            case 1: {
                Optional optional = (Optional) obj;
                if (optional.isPresent()) {
                    Alarm alarm = (Alarm) optional.get();
                    Objects.toString(alarm);
                    long weekUpTime = alarm.getWeekUpTime();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(weekUpTime);
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    // Formats the alarm's getWeekUpTime millis in local time as month-day
                    // hour:minute; for example, hour 7 and minute 5 give 07:05.
                    String text = String.format(Locale.ENGLISH, "%02d-%02d %02d:%02d", month, day, hour, minute);
                    ((ClockView) presenter.view).showNextAlarm(text);
                } else {
                    String text = BaseApplication.instance.getString(2131820606);
                    ((ClockView) presenter.view).showNextAlarm(text);
                }
                break;
            }
            default: {
                Throwable error = (Throwable) obj;
                error.getMessage();
                ((ClockView) presenter.view).showMessage("登录失败", 1000, Boolean.TRUE);
                break;
            }
        }
    }
}
