/*
 * Shows a floating stopwatch readout: a main time field and a millisecond field, both in a fixed
 * font and color over a rounded solid-color background, all set up in initView. The elapsed time
 * arrives through setSize as whole seconds plus milliseconds. setSkin, setDate and the other time
 * setters have empty bodies, so skins and dates leave the readout unchanged.
 */
package com.briroria.welverex.view.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.briroria.welverex.R;
import com.briroria.welverex.entity.Skin;

import com.bumptech.glide.request.RequestOptions;

import java.util.Locale;

import setting.AppSetting;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class FloatStopWatchView extends BaseFloatClockView {

    public DigitalTextView2 timeText;
    public DigitalTextView2 millisecondText;

    public ImageView backgroundView;

    public FloatStopWatchView(Context context) {
        super(context);
        initView(context);
    }

    public FloatStopWatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FloatStopWatchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    @Override
    public void setSize(int seconds, int millisecond) {
        int hour = seconds / 3600;
        seconds -= hour * 3600;
        int minute = seconds / 60;
        seconds %= 60;
        String string;
        if (hour == 0) {
            string = String.format(Locale.ENGLISH, "%02d:%02d", minute, seconds);
        } else {
            string = String.format(Locale.ENGLISH, "%02d:%02d:%02d", hour, minute, seconds);
        }
        timeText.setText(string);

        if (AppSetting.getInstance().isShowMillisecond()) {
            millisecondText.setVisibility(VISIBLE);
            millisecondText.setMillisecondText(millisecond);
        } else {
            millisecondText.setVisibility(GONE);
        }
    }

    @Override
    public void setTimeValues(int hourValue, int minuteValue, int secondValue) {

    }

    @Override
    public void setMillisecondValue(int millisecond) {

    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_float_stop_watch, this, true);

        timeText = findViewById(R.id.timeText);
        // The typeface is named by its font file. Both fields start at zero, "00:00" and "000",
        // until the first setSize.
        timeText.setTypeface("DSEG7Classic-Regular.ttf");
        timeText.setTextColor(Color.parseColor("#07f7b0"));
        timeText.setText("00:00");

        millisecondText = findViewById(R.id.millisecondText);
        millisecondText.setTypeface("DSEG7Classic-Regular.ttf");
        millisecondText.setTextColor(Color.parseColor("#07f7b0"));
        millisecondText.setText("000");

        backgroundView = findViewById(R.id.backgroundView);
        // The background is a color drawable loaded through Glide, so it gets the same center-crop
        // and 16 px rounded corners as the skinned clocks.
        RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(16));
        Glide.with(this).load(new ColorDrawable(Color.parseColor("#121212"))).apply(options).into(backgroundView);
    }

    @Override
    public void setDate(String date) {

    }

    @Override
    public void setSkin(Skin skin) {

    }

    @Override
    public void setBackgroundAlpha(float alpha) {
        backgroundView.setAlpha(alpha);
    }

    @Override
    public void setTextAlpha(float alpha) {
        timeText.setAlpha(alpha);
        millisecondText.setAlpha(alpha);
    }

    @Override
    public void setTvDateVisible(boolean visible) {
    }
}
