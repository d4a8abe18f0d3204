/*
 * Renders a digital clock of hour and minute digits with an optional colon, inflated from
 * clock_digital_l4 and styled by the Skin's font and colour. setSkin applies typeface, colour,
 * colon visibility and the AM/PM marker, using the shared AppSetting instance. setAppSetting picks
 * a placement for the left, right and millisecond views by posting PositionTask or OffsetTask
 * instances, chosen by whether temperature or any date or week setting is enabled, and then
 * redraws the time. setTime keeps the 24-hour values in the base fields and shows a 12-hour hour
 * when the setting asks for it.
 */
package com.briroria.welverex.view.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.TimeUtils;
import com.briroria.welverex.R;
import com.briroria.welverex.entity.Skin;

import java.util.Date;

import clocklayout.OffsetTask;
import clocklayout.PositionTask;
import datetime.DateParts;
import setting.AppSetting;

public class ClockDigitalViewSecond extends BaseClockView {
    public ClockDigitalViewSecond(Context context) {
        super(context);
        initViews(context);
    }

    public ClockDigitalViewSecond(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ClockDigitalViewSecond(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public DigitalTextView2 hourDigit;
    public DigitalTextView2 minuteDigit;
    public DigitalTextView2 colonText;

    public DigitalTextView2 millisecondDigit;

    public ConstraintLayout leftLayout;
    public ConstraintLayout rightLayout;

    /**
     * Inflates the layout with this view as parent and caches the children; each constructor calls
     * it after super so the fields exist before any setter runs.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.clock_digital_l4, this, true);

        hourDigit = findViewById(R.id.hour_digit);
        minuteDigit = findViewById(R.id.minute_digit);
        colonText = findViewById(R.id.hour_minute_colon);
        leftLayout = findViewById(R.id.left_layout);
        rightLayout = findViewById(R.id.right_layout);

        millisecondDigit = findViewById(R.id.millisecond_text);
    }

    @Override
    public void setTime(int hour, int minute, int second) {
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        boolean isAm = hour < 12;
        setAmPm(isAm);

        // Same 12-hour mapping as in the other digital view: 0 becomes 12, 13 to 23 become 1 to
        // 11, and 12 stays 12.
        if (!getAppSetting().is24Hour()) {
            if (hour > 12) {
                hour -= 12;
            }
            if (hour == 0) {
                hour = 12;
            }
        }
        hourDigit.setText(hour);
        minuteDigit.setText(minute);
    }

    @Override
    public void setAppSetting(AppSetting appSetting) {
        super.setAppSetting(appSetting);

        // Temperature takes priority: when it is on, the date and week settings are not consulted.
        if (appSetting.isShowTemperature()) {
            // Each task is queued on its view's UI-thread message queue rather than run inline,
            // with an integer that selects the task's mode.
            leftLayout.post(new PositionTask(this, 0));
            rightLayout.post(new OffsetTask(this, 0));
            millisecondDigit.post(new PositionTask(this, 1));
        } else {
            if (appSetting.isShowDate() || appSetting.isShowDateInfo() || appSetting.isShowWeekDay() || appSetting.isShowChineseWeek()) {
                leftLayout.post(new PositionTask(this, 3));
                rightLayout.post(new OffsetTask(this, 3));
                millisecondDigit.post(new PositionTask(this, 4));
            } else {
                leftLayout.post(new OffsetTask(this, 1));
                rightLayout.post(new PositionTask(this, 2));
                millisecondDigit.post(new OffsetTask(this, 2));
            }
        }

        // Redraws the stored time so a change between 12 and 24 hours shows at once.
        setTime(getHour(), getMinute(), getSecond());
    }

    @Override
    public void setDate(String date) {
        super.setDate(date);
        Date date1 = new Date();
        DateParts dateParts = new DateParts(date1);
    }

    @Override
    public void setMillisecond(int millisecond) {
        super.setMillisecond(millisecond);
    }

    @Override
    public void setSkin(Skin skin) {
         super.setSkin(skin);
        String typeface = skin.getFontClock();
        hourDigit.setTypeface(typeface);
        minuteDigit.setTypeface(typeface);
        colonText.setTypeface(typeface);

        String clockColor = skin.getClockColor();
        if (clockColor != null) {
            // Color.parseColor throws IllegalArgumentException for a colour string it cannot
            // parse, so the rest of this method would not run.
            int color = Color.parseColor(clockColor);
            hourDigit.setTextColor(color);
            minuteDigit.setTextColor(color);
            colonText.setTextColor(color);
        }

        AppSetting appSetting = AppSetting.getInstance();

        boolean showSecond = AppSetting.getInstance().isShowSecond();
        // The AM/PM marker from setAmPmVis is hidden when seconds are shown and shown when they
        // are not, in 12-hour mode only.
        if (appSetting.isShowSecond()) {
            if (!appSetting.is24Hour()) {
                setAmPmVis(GONE);
            }
        } else {
            if (!appSetting.is24Hour()) {
                setAmPmVis(VISIBLE);
            }
        }
        if (skin.isDigitalShowColon()) {
            colonText.setVisibility(VISIBLE);
            colonText.setText(":");
        } else {
            colonText.setVisibility(GONE);
        }
    }

    @Override
    public void setTemperature(String temperature) {
        super.setTemperature(temperature);
    }

    @Override
    public void setWeekDay(String weekDay) {
        super.setWeekDay(weekDay);
        long nowTime = System.currentTimeMillis();
        String chineseWeek = TimeUtils.getChineseWeek(nowTime);
    }
}
