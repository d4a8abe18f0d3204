/*
 * Renders a digital clock (hour, minute, optional second and millisecond digits, AM/PM labels,
 * date, week and temperature) from one inflated layout, styled by the current Skin and AppSetting.
 * setSkin stores the skin in skin2, applies font and colour, sets digit visibility and re-weights
 * the second and millisecond digits through updateSecondLayout. setAppSetting, onUpdate and onStop
 * read skin2 and the shared AppSetting singleton to show or hide labels and adjust chain weights.
 * setTime, setDate, setMillisecond, setTemperature and setWeekDay push values into the views. Most
 * layout choices depend on comparing skin2's name against a fixed set of skin names.
 */
package com.briroria.welverex.view.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.briroria.welverex.R;
import com.briroria.welverex.entity.Skin;

import app.dispatch.DelayedRefresh;
import app.dispatch.DispatchRunnable;

import java.util.Date;

import datetime.DateParts;
import setting.AppSetting;

public class ClockDigitalViewNew extends BaseClockView {

    public ClockDigitalViewNew(Context context) {
        super(context);
        initViews(context);
    }

    public ClockDigitalViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ClockDigitalViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Context passed to the constructor; setDate uses it to format the full-date string resource.
     */
    public Context context2;

    public DigitalTextView2 amPmText;
    public TextView amLabel;
    public TextView pmLabel;
    public DigitalTextView2 dateText2;
    public TextView fullDateText;
    public DigitalTextView2 weekDayText2;
    public TextView chineseWeekText;
    public TextView temperatureText2;
    public DigitalTextView2 hourDigit;
    public DigitalTextView2 minuteDigit;
    public DigitalTextView2 secondDigit;
    public DigitalTextView2 millisecondDigit;
    public DigitalTextView2 hourMinuteColon;
    public DigitalTextView2 secondColon;
    public DigitalTextView2 millisecondColon;
    public ConstraintLayout decorLayout;
    /**
     * Last skin given to setSkin, or null before the first call; setViewVisibility,
     * updateSecondLayout, onUpdate and setAppSetting all branch on it.
     */
    public Skin skin2;


    /**
     * Inflates clock_digital_l3_new with this view as parent and caches each child view; every
     * constructor calls it after super, so the fields are set before any setter can run.
     */
    private void initViews(Context context) {
        context2 = context;
        LayoutInflater.from(context).inflate(R.layout.clock_digital_l3_new, this, true);

        hourDigit = findViewById(R.id.hour_digit);
        minuteDigit = findViewById(R.id.minute_digit);
        secondDigit = findViewById(R.id.second_digit);
        millisecondDigit = findViewById(R.id.digit_millisecond);
        hourMinuteColon = findViewById(R.id.hour_minute_colon);
        secondColon = findViewById(R.id.second_colon);
        millisecondColon = findViewById(R.id.third_colon);
        amPmText = findViewById(R.id.am_pm_text);
        amLabel = findViewById(R.id.day_text);

        temperatureText2 = findViewById(R.id.temperature_text);
        pmLabel = findViewById(R.id.night_text);

        dateText2 = findViewById(R.id.date_text);
        weekDayText2 = findViewById(R.id.week_text);
        fullDateText = findViewById(R.id.full_date_text);
        chineseWeekText = findViewById(R.id.chinese_week_text);
        decorLayout = findViewById(R.id.left_layout_new);
    }

    @Override
    public void onStop() {
        AppSetting appSetting = AppSetting.getInstance();
        // Millisecond digit and its colon show only when both millisecond and second display are
        // enabled; either setting off hides both.
        if (appSetting.isShowMillisecond()) {
            if (appSetting.isShowSecond()) {
                millisecondDigit.setVisibility(VISIBLE);
                millisecondColon.setVisibility(VISIBLE);
                millisecondColon.setText(":");
            } else {
                millisecondDigit.setVisibility(GONE);
                millisecondColon.setVisibility(GONE);
            }
        } else {
            millisecondDigit.setVisibility(GONE);
            millisecondColon.setVisibility(GONE);
        }
        // Both tasks are queued on minuteDigit's UI-thread message queue instead of run inline,
        // while updateSecondLayout runs immediately between them.
        minuteDigit.post(new DelayedRefresh(this, 9));
        updateSecondLayout();
        minuteDigit.post(new DispatchRunnable(this, 11));
    }


    @Override
    public void onUpdate() {
        AppSetting appSetting = AppSetting.getInstance();
        if (appSetting.isShowSecond()) {
            secondDigit.setVisibility(VISIBLE);
            secondColon.setVisibility(VISIBLE);
            secondColon.setText(":");
            // In 12-hour mode with seconds shown, the AM/PM marker goes in amPmText and amLabel,
            // and the alternate markers (setAmPmVis, pmLabel) are hidden; with seconds hidden the
            // roles swap.
            if (!appSetting.is24Hour()) {
                amPmText.setVisibility(VISIBLE);
                setViewVisibility(amLabel, VISIBLE);
            } else {
                amPmText.setVisibility(GONE);
                setViewVisibility(amLabel, GONE);
            }
            setAmPmVis(GONE);
            setViewVisibility(pmLabel, GONE);
            // For these skins the colon's weight in its ConstraintLayout chain is set to 1 when
            // seconds are shown; skins not named here keep their current weight.
            if ((skin2 != null && "default_white_new".equals(skin2.getName()))
                    || "digital_three_body".equals(skin2.getName())
                    || "digital_pixel_second".equals(skin2.getName())
                    || "digital_chinese_ink".equals(skin2.getName())
                    || "digital_sj_hei_one".equals(skin2.getName())
                    || "digital_sj_hei_two".equals(skin2.getName())) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) hourMinuteColon.getLayoutParams();
                layoutParams.horizontalWeight = 1;
                hourMinuteColon.setLayoutParams(layoutParams);
            }
        } else {
            secondDigit.setVisibility(GONE);
            secondColon.setVisibility(GONE);
            amPmText.setVisibility(GONE);
            setViewVisibility(amLabel, GONE);
            if (!appSetting.is24Hour()) {
                setAmPmVis(VISIBLE);
                setViewVisibility(pmLabel, VISIBLE);
            } else {
                setAmPmVis(GONE);
                setViewVisibility(pmLabel, GONE);
            }
            // With seconds hidden the colon gets weight 2 for these two skins and 1.2 for the next
            // four, so it takes more of the freed chain width.
            if ((skin2 != null && "default_white_new".equals(skin2.getName()))
                    || "digital_pixel_second".equals(skin2.getName())) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) hourMinuteColon.getLayoutParams();
                layoutParams.horizontalWeight = 2;
                hourMinuteColon.setLayoutParams(layoutParams);
            } else if ("digital_three_body".equals(skin2.getName())
                    || "digital_chinese_ink".equals(skin2.getName())
                    || "digital_sj_hei_one".equals(skin2.getName())
                    || "digital_sj_hei_two".equals(skin2.getName())) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) hourMinuteColon.getLayoutParams();
                layoutParams.horizontalWeight = 1.2f;
                hourMinuteColon.setLayoutParams(layoutParams);
            }
        }

        // The default_white_new skin never shows either AM/PM marker, overriding the choices made
        // above.
        if (skin2 != null && "default_white_new".equals(skin2.getName())) {
            amPmText.setVisibility(GONE);
            setAmPmVis(GONE);
        }
    }

    @Override
    public void setTime(int hour, int minute, int second) {
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        // isAm is computed from the 0 to 23 hour before any 12-hour conversion, so hour 12 counts
        // as afternoon.
        boolean isAm = hour < 12;
        setAmPm(isAm);

        amPmText.setText(getContext().getString(isAm ? R.string.text_morning : R.string.text_pm));
        amLabel.setText(isAm ? "早上" : "下午");
        pmLabel.setText(isAm ? "早上" : "下午");

        getAppSetting();
        // 12-hour conversion: 13 becomes 1, 23 becomes 11, 0 becomes 12, and 12 stays 12; the
        // stored this.hour keeps the 24-hour value.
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
        // The second digit is filled only when the skin enables seconds; otherwise it keeps its
        // previous text.
        if (getSkin().isShowSecond()) {
            secondDigit.setText(second);
        }
    }

    /**
     * Sets the second digit's bottom margin and chain weight, and the millisecond digit's weight,
     * from skin2's name and the millisecond setting; it reads skin2, so it must run after setSkin
     * has stored a skin.
     */
    public final void updateSecondLayout(){
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) secondDigit.getLayoutParams();
        // For default_green and default_white_small the second digit sits 10.5dp above the bottom
        // when milliseconds are shown and 14dp when not, with weight 1.
        if("default_green".equals(skin2.getName()) || "default_white_small".equals(skin2.getName())){
            if(AppSetting.getInstance().isShowMillisecond()){
                layoutParams.bottomMargin = SizeUtils.dp2px(10.5f);
            }else{
                layoutParams.bottomMargin = SizeUtils.dp2px(14);
            }

            layoutParams.horizontalWeight = 1;
        }else{
            if((skin2 != null && "default_white_new".equals(skin2.getName()))
                    || "digital_three_body".equals(skin2.getName())
                    || "digital_pixel_second".equals(skin2.getName())
                    || "digital_chinese_ink".equals(skin2.getName())
                    || "digital_sj_hei_one".equals(skin2.getName())
                    || "digital_sj_hei_two".equals(skin2.getName())){
                // When milliseconds are shown, these skins also give the millisecond digit a 2dp
                // bottom margin.
                if(AppSetting.getInstance().isShowMillisecond()){
                    ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) millisecondDigit.getLayoutParams();
                    layoutParams2.bottomMargin = SizeUtils.dp2px(2);
                    millisecondDigit.setLayoutParams(layoutParams2);
                }
                layoutParams.horizontalWeight = 2;
            }else{
                // Any skin not named above gets a narrower second digit, weight 0.7.
                layoutParams.horizontalWeight = 0.7f;
            }
        }
        secondDigit.setLayoutParams(layoutParams);

        int bottomMargin = ((ConstraintLayout.LayoutParams) secondDigit.getLayoutParams()).bottomMargin;
        // Millisecond weight is 1.5 for default_green and default_white_small and 1.05 for every
        // other skin; it is left untouched while milliseconds are hidden.
        if (AppSetting.getInstance().isShowMillisecond()) {
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) millisecondDigit.getLayoutParams();
            if("default_green".equals(skin2.getName()) || "default_white_small".equals(skin2.getName())){
                layoutParams2.horizontalWeight = 1.5f;
            }else{
                layoutParams2.horizontalWeight = 1.05f;
            }

            millisecondDigit.setLayoutParams(layoutParams2);
        }
    }

    // Text labels are only shown for skins that use the system font
    public final void setViewVisibility(View amLabel, int visible) {
        // Any view can be passed in; when the skin is missing or not system_font the view is
        // hidden whatever visibility is requested.
        if (skin2 != null && "system_font".equals(skin2.getFontFamily())) {
            amLabel.setVisibility(visible);
        } else {
            amLabel.setVisibility(GONE);
        }
    }

    @Override
    public void setAppSetting(AppSetting appSetting) {
        super.setAppSetting(appSetting);
        // Returns right after the base class has taken the setting when no skin has been set yet,
        // so none of the views below change.
        if(skin2 == null){
            return;
        }

        // Only default_white_new toggles the date, full date and week views here; other skins keep
        // their current visibility.
        if ("default_white_new".equals(skin2.getName())) {
            if (appSetting.isShowDate()) {
                dateText2.setVisibility(VISIBLE);
            } else {
                dateText2.setVisibility(GONE);
            }
            if (appSetting.isShowFullDate()) {
                fullDateText.setVisibility(VISIBLE);
            } else {
                fullDateText.setVisibility(GONE);
            }
            // Either week setting shows one week view: weekDayText2 normally, or chineseWeekText
            // when the full date is also shown.
            if (appSetting.isShowWeekDay() || appSetting.isShowChineseWeek()) {
                weekDayText2.setVisibility(VISIBLE);
                chineseWeekText.setVisibility(GONE);
                if (appSetting.isShowFullDate()) {
                    weekDayText2.setVisibility(GONE);
                    chineseWeekText.setVisibility(VISIBLE);
                }
            } else {
                weekDayText2.setVisibility(GONE);
                chineseWeekText.setVisibility(GONE);
            }
        }

        if (appSetting.is24Hour()) {
            setViewVisibility(pmLabel, GONE);
        } else {
            setViewVisibility(pmLabel, VISIBLE);
        }

        if(appSetting.isShowTemperature()){//显示温度
            setViewVisibility(temperatureText2, VISIBLE);
        }else{
            setViewVisibility(temperatureText2, GONE);
        }

        // Re-renders the stored time so the 12/24-hour choice from the new setting takes effect at
        // once.
        setTime(getHour(), getMinute(), getSecond());
    }

    @Override
    public void setDate(String date) {
        super.setDate(date);
        // The full-date text is built from the current system time, not from the date string
        // passed in; only dateText2 shows that string.
        Date date1 = new Date();
        DateParts dateParts = new DateParts(date1);
        fullDateText.setText(context2.getString(R.string.full_date_text, dateParts.getYear(), dateParts.getMonth(), dateParts.getDay()));

        dateText2.setText(date);
    }

    @Override
    public void setMillisecond(int millisecond) {
        super.setMillisecond(millisecond);
        millisecondDigit.setMillisecondText(millisecond);
    }

    @Override
    public void setSkin(Skin skin) {
        super.setSkin(skin);
        // skin2 is assigned before anything below because setViewVisibility and updateSecondLayout
        // read it.
        skin2 = skin;
        setViewVisible(skin);

        String typeface = skin.getFontClock();
        hourDigit.setTypeface(typeface);
        minuteDigit.setTypeface(typeface);
        secondDigit.setTypeface(typeface);
        millisecondDigit.setTypeface(typeface);
        hourMinuteColon.setTypeface(typeface);
        secondColon.setTypeface(typeface);
        millisecondColon.setTypeface(typeface);
        amPmText.setTypeface(typeface);

        dateText2.setTypeface(typeface);
        weekDayText2.setTypeface(typeface);

        String clockColor = skin.getClockColor();
        if (clockColor != null) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a
            // bad clock colour stops the rest of this method.
            int color = Color.parseColor(clockColor);
            hourDigit.setTextColor(color);
            minuteDigit.setTextColor(color);
            secondDigit.setTextColor(color);
            millisecondDigit.setTextColor(color);
            hourMinuteColon.setTextColor(color);
            secondColon.setTextColor(color);
            millisecondColon.setTextColor(color);
            amPmText.setTextColor(color);
            temperatureText2.setTextColor(color);
            pmLabel.setTextColor(color);
            amLabel.setTextColor(color);

            dateText2.setTextColor(color);
            weekDayText2.setTextColor(color);
            fullDateText.setTextColor(color);
            chineseWeekText.setTextColor(color);
        }

        AppSetting appSetting = AppSetting.getInstance();
        if (appSetting.isShowMillisecond()) {
            if (appSetting.isShowSecond()) {
                millisecondDigit.setVisibility(VISIBLE);
                millisecondColon.setVisibility(VISIBLE);
                millisecondColon.setText(":");
            } else {
                millisecondDigit.setVisibility(GONE);
                millisecondColon.setVisibility(GONE);
            }
        } else {
            millisecondDigit.setVisibility(GONE);
            millisecondColon.setVisibility(GONE);
        }

        boolean showSecond = AppSetting.getInstance().isShowSecond();
        if (appSetting.isShowSecond()) {
            secondDigit.setVisibility(VISIBLE);
            secondColon.setVisibility(VISIBLE);
            secondColon.setText(":");
            // AM/PM markers are rearranged only in 12-hour mode; in 24-hour mode their visibility
            // is left as it was.
            if (!appSetting.is24Hour()) {
                amPmText.setVisibility(VISIBLE);
                setViewVisibility(amLabel, VISIBLE);
                setAmPmVis(GONE);
            }
        } else {
            secondDigit.setVisibility(GONE);
            secondColon.setVisibility(GONE);
            if (!appSetting.is24Hour()) {
                amPmText.setVisibility(GONE);
                setViewVisibility(amLabel, GONE);
                setAmPmVis(VISIBLE);
            }
        }
        if (skin.isDigitalShowColon()) {
            hourMinuteColon.setVisibility(VISIBLE);
            hourMinuteColon.setText(":");
        } else {
            hourMinuteColon.setVisibility(GONE);
        }

        updateSecondLayout();
        minuteDigit.post(new DispatchRunnable(this, 11));

        // default_white_new hides both AM/PM markers and shows the decor layout; every other skin
        // hides the decor layout.
        if("default_white_new".equals(skin2.getName())){
            amPmText.setVisibility(GONE);
            setAmPmVis(GONE);
            decorLayout.setVisibility(VISIBLE);
        }else{
            decorLayout.setVisibility(GONE);
        }

    }


    private void setViewVisible(Skin skin) {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setTemperature(String temperature) {
        super.setTemperature(temperature);
        // A null or empty temperature leaves the previous text in place; otherwise the Celsius
        // suffix is appended.
        if (StringUtils.isEmpty(temperature)) {
            return;
        }
        temperatureText2.setText(temperature + "°C");
    }

    @Override
    public void setWeekDay(String weekDay) {
        super.setWeekDay(weekDay);
        long nowTime = System.currentTimeMillis();
        // chineseWeekText defaults to the Chinese weekday name for the current time and is
        // replaced by the upper-cased weekDay when weekday display is on and weekDay is not empty.
        String chineseWeek = TimeUtils.getChineseWeek(nowTime);
        chineseWeekText.setText(chineseWeek);
        if (AppSetting.getInstance().isShowWeekDay() && !StringUtils.isEmpty(weekDay)) {
            chineseWeekText.setText(weekDay.toUpperCase());
        }

        weekDayText2.setText(weekDay);
    }

}
