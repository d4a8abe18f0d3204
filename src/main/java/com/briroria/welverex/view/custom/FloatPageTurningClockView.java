/*
 * Shows a floating clock whose hour, minute and second digits are FlipLayout views, with optional
 * millisecond and date text over a background image. initView reads the millisecond and date
 * settings once. onMeasure then derives the clock row's height from the available width, using a
 * wider ratio when the millisecond field is visible. setTimeValues keeps lastHour, lastMinute and
 * lastSecond, so the first call only positions the digits and later changes start a flip. setSkin
 * loads the background, fonts and colors, and fetches a per-density flip-card image
 * asynchronously, applying it to all three flips when it arrives.
 */
package com.briroria.welverex.view.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.briroria.welverex.R;
import com.briroria.welverex.entity.Skin;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.Locale;

import setting.AppSetting;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class FloatPageTurningClockView extends BaseFloatClockView {
    public FlipLayout hourFlip, minuteFlip, secondFlip;
    public ImageView backgroundView;
    public DigitalTextView2 millisecondText;
    public DigitalTextView2 dateText;

    /**
     * -1 marks a field that has not yet received a value, which setTimeValues treats as its first
     * call.
     */
    public int lastHour = -1;
    public int lastMinute = -1;
    public int lastSecond = -1;

    public FloatPageTurningClockView(Context context) {
        super(context);
        initView(context);
    }

    public FloatPageTurningClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FloatPageTurningClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void setSize(int width, int height) {
    }

    @Override
    public void setTimeValues(int hourValue, int minuteValue, int secondValue) {
        String format = "setTime: hour %d, minute %d, second %d";
        String res = String.format(Locale.ENGLISH, format, hourValue, minuteValue, secondValue);

        // On the first call the hour is set directly. After that, a changed hour sets the flip to
        // one below the new value and then calls startFlip with 1, and minutes follow the same
        // pattern. Seconds are set with setMinute in both cases, and this method never calls
        // startFlip for them.
        if (lastHour == -1) {
            lastHour = hourValue;
            hourFlip.setHour(hourValue, true);
        } else if (lastHour != hourValue) {
            lastHour = hourValue;
            hourFlip.setHour(hourValue - 1, true);
            hourFlip.startFlip(1, true, true, true);
        }
        if (lastMinute == -1) {
            lastMinute = minuteValue;
            minuteFlip.setMinute(minuteValue);
        } else if (lastMinute != minuteValue) {
            lastMinute = minuteValue;
            minuteFlip.setMinute(minuteValue - 1);
            minuteFlip.startFlip(1, true, false, true);
        }
        if (lastSecond == -1) {
            lastSecond = secondValue;
            secondFlip.setMinute(secondValue);
        } else if (lastSecond != secondValue) {
            lastSecond = secondValue;
            secondFlip.setMinute(secondValue);
        }
        lastSecond = secondValue;
    }

    @Override
    public void setMillisecondValue(int millisecond) {
        millisecondText.setMillisecondText(millisecond);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_float_page_turning_clock, this, true);
        hourFlip = findViewById(R.id.hourFlip);
        minuteFlip = findViewById(R.id.minuteFlip);
        secondFlip = findViewById(R.id.secondFlip);
        backgroundView = findViewById(R.id.backgroundView);
        millisecondText = findViewById(R.id.millisecondText);
        dateText = findViewById(R.id.dateText);
        // secondSpace and dp1 are always shown along with secondFlip, while dp3 is shown or hidden
        // together with millisecondText.
        View secondSpace = findViewById(R.id.secondSpace);
        View dp1 = findViewById(R.id.dp1);
        View dp3 = findViewById(R.id.dp3);

        if (AppSetting.getInstance().isShowMillisecond()) {
            millisecondText.setVisibility(VISIBLE);
            dp3.setVisibility(VISIBLE);
        } else {
            millisecondText.setVisibility(GONE);
            dp3.setVisibility(GONE);
        }
        secondFlip.setVisibility(VISIBLE);
        secondSpace.setVisibility(VISIBLE);
        dp1.setVisibility(VISIBLE);

        AppSetting.getInstance().isShowDate();
        if (AppSetting.getInstance().isShowDate()) {
            dateText.setVisibility(VISIBLE);
        } else {
            dateText.setVisibility(GONE);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is width × 3 / ratio, where the ratio is 11.4 without milliseconds and 14.0 with
        // them. For a 1000 px width this gives round(263.16) = 263 px, or round(214.29) = 214 px
        // with milliseconds. A width of 0 leaves the height as it was.
        if (width > 0) {
            View heightRelLayout = findViewById(R.id.constraintLayout);
            float displayRatio;
            if (millisecondText.getVisibility() == GONE) {
                displayRatio = 11.4f;
            } else {
                displayRatio = 14.0f;
            }
            int height = Math.round(width * 3.0f / displayRatio);
            // The height is set on the inner constraintLayout's params before super.onMeasure, so
            // the children are measured with it in the same pass.
            heightRelLayout.getLayoutParams().height = height;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setBackgroundAlpha(float alpha) {
        backgroundView.setAlpha(alpha);
    }

    @Override
    public void setDate(String date) {
        dateText.setText(date);
    }

    @Override
    public void setSkin(Skin skin) {
        // 设置背景
        RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(16));
        // The color fill and the image both use center-crop with 16 px rounded corners. When both
        // are set, the image request replaces the color one on backgroundView.
        if (!StringUtils.isEmpty(skin.getBackgroundColor())) {
            Glide.with(this).load(new ColorDrawable(Color.parseColor(skin.getBackgroundColor()))).apply(options).into(backgroundView);
        }
        String backgroundImage = skin.getBackgroundImage();
        String parentBundle = skin.getParentBundle();
        if (!StringUtils.isEmpty(backgroundImage)) {
            String skinPath;
            // A path containing the app package name is used as is. Otherwise it is joined to the
            // asset folder of the parent bundle or, if that is empty, of the skin name.
            if (backgroundImage.contains(AppUtils.getAppPackageName())) {
                skinPath = backgroundImage;
            } else {
                if (StringUtils.isEmpty(parentBundle)) {
                    skinPath = "file:///android_asset/skins/skin_" + skin.getName() + "/";
                    skinPath += backgroundImage;
                } else {
                    skinPath = "file:///android_asset/skins/skin_" + parentBundle + "/";
                    skinPath += backgroundImage;
                }
            }
            Glide.with(this).load(skinPath).apply(options).into(backgroundView);
        }

        String fontFamily = skin.getFontFamily();

        hourFlip.setFLipTextType(fontFamily);
        minuteFlip.setFLipTextType(fontFamily);
        secondFlip.setFLipTextType(fontFamily);
        millisecondText.setTypeface(fontFamily);
        dateText.setTypeface(skin.getFontFamily());

        // getFontColor, getClockColor and getIconColor must all be strings Color.parseColor
        // accepts, or setSkin throws IllegalArgumentException. The flip digits take the clock
        // color; the date and millisecond text take the icon color.
        int fontColor = Color.parseColor(skin.getFontColor());
        int clockColor = Color.parseColor(skin.getClockColor());
        hourFlip.setFLipTextColor(clockColor);
        minuteFlip.setFLipTextColor(clockColor);
        secondFlip.setFLipTextColor(clockColor);

        fontColor = Color.parseColor(skin.getIconColor());
        dateText.setTextColor(fontColor);
        millisecondText.setTextColor(fontColor);

        // 5 dp converted to pixels, for example 15 px at density 3.0.
        int padding = SizeUtils.dp2px(5);
        hourFlip.setTextPadding(padding);
        minuteFlip.setTextPadding(padding);
        secondFlip.setTextPadding(padding);
        millisecondText.setTextPadding(padding);

        int density = getResources().getDisplayMetrics().densityDpi;
        String densityStr;
        // Maps densityDpi to a drawable bucket folder name. Any density without an exact match,
        // such as 420 or 560, falls back to drawable-xxxhdpi.
        switch (density) {
            case 160:
                densityStr = "drawable-mdpi";
                break;
            case 240:
                densityStr = "drawable-hdpi";
                break;
            case 320:
                densityStr = "drawable-xhdpi";
                break;
            case 480:
                densityStr = "drawable-xxhdpi";
                break;
            case 640:
                densityStr = "drawable-xxxhdpi";
                break;
            default:
                densityStr = "drawable-xxxhdpi";
                break;
        }
        String skinPath;
        if (StringUtils.isEmpty(parentBundle)) {
            skinPath = "file:///android_asset/skins/skin_" + skin.getName() + "/" + densityStr + "/";
        } else {
            skinPath = "file:///android_asset/skins/skin_" + parentBundle + "/" + densityStr + "/";
        }

        String backgroundImageName = skin.getPageTurnClockBackgroundImage();
        // The flip-card image loads asynchronously. When it is ready, the same Drawable instance
        // is given to all three flips, and each flip's own background color is set to 0, which is
        // fully transparent.
        Glide.with(this).load(skinPath + skin.getPageTurnClockBackgroundImage()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                Drawable background = (Drawable) resource;
                hourFlip.setBackgroundColor(0);
                hourFlip.setFlipTextBackground(background);
                minuteFlip.setBackgroundColor(0);
                minuteFlip.setFlipTextBackground(background);
                secondFlip.setBackgroundColor(0);
                secondFlip.setFlipTextBackground(background);
            }
        });
    }

    @Override
    public void setTextAlpha(float alpha) {
        // This dims the flips and text fields; the background's alpha is set separately by
        // setBackgroundAlpha.
        hourFlip.setAlpha(alpha);
        minuteFlip.setAlpha(alpha);
        secondFlip.setAlpha(alpha);
        millisecondText.setAlpha(alpha);
        dateText.setAlpha(alpha);
    }

    @Override
    public void setTvDateVisible(boolean visible) {
        if (AppSetting.getInstance().isShowDate()) {
            dateText.setVisibility(VISIBLE);
        } else {
            dateText.setVisibility(GONE);
        }
    }
}
