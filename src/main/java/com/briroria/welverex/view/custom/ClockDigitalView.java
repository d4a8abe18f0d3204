/*
 * Draws a digital clock from five digit and colon text views plus two AM/PM labels, all bound once
 * in initView. setSkin applies position, font and colour, and decides whether seconds and the main
 * colon show. setTime stores the 24-hour time and shows it in 12-hour form when the app setting
 * asks. setAppSetting replays the stored time and posts a layout runnable to the container, which
 * runs after the current layout pass.
 */
package com.briroria.welverex.view.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.briroria.welverex.R;
import com.briroria.welverex.entity.Skin;

import app.dispatch.DispatchRunnable;

import layout.ClockLayoutRunnable;

import setting.AppSetting;

public class ClockDigitalView extends BaseClockView {
    public DigitalTextView2 hourView;
    public DigitalTextView2 minuteView;
    public DigitalTextView2 secondView;
    public DigitalTextView2 colonView;
    public DigitalTextView2 secondColonView;
    public ConstraintLayout container;
    public TextView amPmLabel;
    public TextView amPmLabel2;

    public ClockDigitalView(Context context) {
        super(context);
        initView(context);
    }

    public ClockDigitalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ClockDigitalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_clock_digital, this, true);
        hourView = findViewById(R.id.hour);
        minuteView = findViewById(R.id.minute);
        secondView = findViewById(R.id.second);
        colonView = findViewById(R.id.colon);
        secondColonView = findViewById(R.id.secondColon);
        container = findViewById(R.id.container);
        amPmLabel = findViewById(R.id.am_pm_label);
        amPmLabel2 = findViewById(R.id.am_pm_label2);
    }

    @Override
    public void setTime(int hour, int minute, int second) {
        // The raw 24-hour values are stored before conversion. This lets getHour feed them back
        // unchanged when setAppSetting replays the time.
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        boolean isAm = hour < 12;
        setAmPm(isAm);
        // In 12-hour mode 13..23 become 1..11 and 0 becomes 12, while 12 and the other morning
        // hours pass through unchanged. The AM/PM flag is set from the 24-hour value first.
        if (!getAppSetting().is24Hour()) {
            if (!isAm) {
                if (hour > 12) {
                    hour = hour - 12;
                }
            }
            if (hour == 0) hour = 12;
        }
        hourView.setText(hour);
        minuteView.setText(minute);
        // When seconds are hidden, secondView keeps its previous text; setSkin has already made it
        // GONE.
        if (getSkin().isShowSecond()) {
            secondView.setText(second);
        }
    }

    @Override
    public void setAppSetting(AppSetting appSetting) {
        super.setAppSetting(appSetting);
        // Replaying the stored time makes a 12/24-hour change show at once. A skin is expected to
        // be set first, since setTime and the name check below both read it.
        setTime(getHour(), getMinute(), getSecond());

        Skin skin = getSkin();
        // No skin or any tag other than 2024 uses layout runnable 1. A tag-2024 skin uses the
        // dispatch runnable when week, date or weather is shown, and layout runnable 0 otherwise.
        if (skin == null || skin.getTag() != 2024) {
            container.post(new ClockLayoutRunnable(this, 1));
        } else {
            if (appSetting.isShowWeek()
                    || appSetting.isShowDate()
                    || appSetting.isShowWeather()) {
                container.post(new DispatchRunnable(ClockDigitalView.this, 10));
            } else {
                container.post(new ClockLayoutRunnable(this, 0));
            }
        }

        // Only the "digital_pixel" skin gets the smaller 22 sp labels; every other skin gets 34
        // sp.
        if ("digital_pixel".equals(skin.getName())) {
            amPmLabel.setTextSize(22);
            amPmLabel2.setTextSize(22);
        } else {
            amPmLabel.setTextSize(34);
            amPmLabel2.setTextSize(34);
        }
    }

    @Override
    public void setSkin(Skin skin) {
        super.setSkin(skin);

        Skin.Layout layout = skin.getDeviceLayout();

        applyPosition(hourView, layout.getHour());
        applyPosition(minuteView, layout.getMinute());
        applyPosition(secondView, layout.getSecond());

        // 设置字体
        String fontName = skin.getFontClock();
        hourView.setTypeface(fontName);
        minuteView.setTypeface(fontName);
        secondView.setTypeface(fontName);
        colonView.setTypeface(fontName);
        secondColonView.setTypeface(fontName);

        // 设置字体颜色
        String colorName = skin.getClockColor();
        // A null colour leaves the current text colours as they are. Color.parseColor needs a
        // string such as "#RRGGBB".
        if (colorName != null) {
            int color = Color.parseColor(colorName);
            hourView.setTextColor(color);
            minuteView.setTextColor(color);
            secondView.setTextColor(color);
            colonView.setTextColor(color);
            secondColonView.setTextColor(color);
        }

        // Seconds and their colon show or hide together, and the colon's ":" text is written each
        // time it is shown.
        if (skin.isShowSecond()) {
            secondView.setVisibility(VISIBLE);
            secondColonView.setVisibility(VISIBLE);
            secondColonView.setText(":");
        } else {
            secondView.setVisibility(GONE);
            secondColonView.setVisibility(GONE);
        }

        secondView.setVisibility(skin.isShowSecond() ? View.VISIBLE : View.GONE);

        // The hour–minute colon follows its own skin flag, independent of the seconds setting.
        if (skin.isDigitalShowColon()) {
            colonView.setVisibility(VISIBLE);
            colonView.setText(":");
        } else {
            colonView.setVisibility(GONE);
        }

    }
}
