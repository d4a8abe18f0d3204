/*
 * Shows the time on flip cards for hours, minutes and seconds, sized from the screen and skinned
 * from asset images. setSkin re-runs the layout in onStart, applies font, colours, padding and
 * divider heights, then starts two Glide loads from the skin's asset folder. Each load's success
 * callback reports back through setClockReady, and only when both the background and the anchor
 * image have arrived does isClockReady turn true. Until then setTime returns without touching
 * anything; once ready, it compares the new time with the stored one and animates a flip when a
 * value advanced by exactly one step.
 */
package com.briroria.welverex.view.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.clock.UserSession;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.briroria.welverex.R;
import com.briroria.welverex.entity.Skin;

import setting.AppSetting;

/**
 * @Description : 翻页时钟 view
 */
public class ClockPageTurningView extends BaseClockView {

    public FlipLayout hourFlip;
    public FlipLayout minuteFlip;
    public FlipLayout secondFlip;
    /**
     * Gets the same font, colour and padding as the other three cards in setSkin, but setTime
     * never updates it and it does not receive the background image.
     */
    public FlipLayout extraFlip;
    /**
     * The eight anchor views stay null until setSkin looks them up; it does so before starting the
     * image load whose callback writes into them.
     */
    public ImageView topFlipAnchorLeft;
    public ImageView topFlipAnchorRight;
    public ImageView middleFlipAnchorLeft;
    public ImageView middleFlipAnchorRight;
    public ImageView dividerAnchorLeft;
    public ImageView dividerAnchorRight;
    public ImageView bottomFlipAnchorLeft;
    public ImageView bottomFlipAnchorRight;
    public DigitalTextView2 millisecondText;
    public ImageView iconImage;
    public DigitalTextView2 alarmText;
    public BatteryView batteryView2;
    public DigitalTextView2 weekdayText;
    public DigitalTextView2 dateText3;
    public ConstraintLayout hourContainer;
    public ConstraintLayout auxContainer;
    public ConstraintLayout dateContainer;

    /**
     * Both flags are only ever set to true, by setClockReady; nothing in this class clears them,
     * so after a first full load a later skin does not make setTime wait again.
     */
    public boolean isBacgroundImageLoaded = false; // 背景图加载好
    public boolean isAchorImageLoaded = false; // 触点图加载好
    // 时钟准备好
    public boolean isClockReady;

    public ClockPageTurningView(Context context) {
        super(context);
        initViews(context);
    }

    public ClockPageTurningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ClockPageTurningView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.clock_view_page_turning, this, true);
        hourFlip = findViewById(R.id.clock_hour_fip);
        minuteFlip = findViewById(R.id.clock_minute_fip);
        secondFlip = findViewById(R.id.clock_second_fip);
        extraFlip = findViewById(R.id.clock_sample_fip);
        millisecondText = findViewById(R.id.dt_millionsecond);
        iconImage = findViewById(R.id.clock_icon_image); // 图标控件
        alarmText = findViewById(R.id.clock_alarm_text); // 闹钟控件
        batteryView2 = findViewById(R.id.clock_battery_view); // 电池控件
        weekdayText = findViewById(R.id.clock_week_text); // 星期控件
        dateText3 = findViewById(R.id.clock_date_text); // 日期控件
        hourContainer = findViewById(R.id.clock_hour_container);
        auxContainer = findViewById(R.id.clock_aux_container);
        dateContainer = findViewById(R.id.clock_date_container);
    }

    /**
     * Code 5 marks the background image and 6 the anchor image; any other code returns before
     * isClockReady is recomputed. Readiness is the AND of both flags, so the order in which the
     * two loads finish does not matter.
     */
    private void setClockReady(int what) {
        switch (what) {
            case 5: // 背景图加载完成
                isBacgroundImageLoaded = true;
                break;

            case 6: // 触点图加载完成
                isAchorImageLoaded = true;
                break;

            default:
                return;
        }

        if (!isBacgroundImageLoaded || !isAchorImageLoaded) {
            isClockReady = false;
        } else {
            isClockReady = true;
        }
    }

    @Override
    public void onStart() {
        // Cards are square with side len, a fraction of the longer screen side: 0.18 with hours
        // and milliseconds shown, 0.22 with hours but no milliseconds, 0.28 without hours. On a
        // 1920 by 1080 screen that gives 345, 422 or 537 pixels, the casts truncating 345.6, 422.4
        // and 537.6.
        int len;
        if (AppSetting.getInstance().isHourContainerVisible()) {
            if (AppSetting.getInstance().isMillisecondVisible()) {
                // This branch shows auxContainer; only the other two branches hide it.
                len = (int) (Math.max(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight()) * 0.18);
                auxContainer.setVisibility(View.VISIBLE);
                millisecondText.setVisibility(View.VISIBLE);
            } else {
                len = (int) (Math.max(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight()) * 0.22);
                auxContainer.setVisibility(View.GONE);
                millisecondText.setVisibility(View.GONE);
            }
            hourContainer.setVisibility(View.VISIBLE);
        } else {
            len = (int) (Math.max(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight()) * 0.28);
            hourContainer.setVisibility(View.GONE);
            auxContainer.setVisibility(View.GONE);
            millisecondText.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams lp = hourFlip.getLayoutParams();
        lp.width = len;
        lp.height = len;
        hourFlip.setLayoutParams(lp);

        lp = minuteFlip.getLayoutParams();
        lp.width = len;
        lp.height = len;
        minuteFlip.setLayoutParams(lp);

        // hourContainer gets the same square size even in the branch that set it to GONE above.
        lp = hourContainer.getLayoutParams();
        lp.width = len;
        lp.height = len;
        hourContainer.setLayoutParams(lp);

        // 判断是否需要显示 中间的 5 个控件
        if (iconImage.getVisibility() == View.GONE &&
                alarmText.getVisibility() == View.GONE &&
                weekdayText.getVisibility() == View.GONE &&
                dateText3.getVisibility() == View.GONE &&
                batteryView2.getVisibility() == View.GONE) {
            // The date container sits flush with no top margin only when the icon, alarm, weekday,
            // date and battery views are all GONE; if any of them is visible the else branch gives
            // it 20dp.
            ConstraintLayout.LayoutParams conP = (ConstraintLayout.LayoutParams) dateContainer.getLayoutParams();
            conP.topMargin = SizeUtils.dp2px(0f);
            dateContainer.setLayoutParams(conP);
        } else {
            ConstraintLayout.LayoutParams conP = (ConstraintLayout.LayoutParams) dateContainer.getLayoutParams();
            conP.topMargin = SizeUtils.dp2px(20f);
            dateContainer.setLayoutParams(conP);
        }
    }

    @Override
    public void setTime(int hour, int minute, int second) {
        // Returns before the stored hour, minute and second are updated, so times passed in before
        // both images load are dropped rather than queued.
        if (!isClockReady) {
            return;
        }

        boolean isAmPm;
        // isAmPm is true for hours 0 to 11 and false for 12 and up; the same value goes to setAmPm
        // and to the shared UserSession.isAm.
        if (hour < 12) {
            isAmPm = true;
        } else {
            isAmPm = false;
        }

        setAmPm(isAmPm);
        UserSession.isAm = isAmPm;

        boolean is24HourFormat = getAppSetting().is24HourFormat();
        // When the 12/24-hour setting differs from the mode the hour card currently shows, all
        // three cards are set directly with no animation, which also redraws the hour in the new
        // format.
        if (is24HourFormat != hourFlip.isHourMode) {
            hourFlip.setHour(hour, is24HourFormat);
            minuteFlip.setMinute(minute);
            secondFlip.setMinute(second);
        } else {

            if (getHour() != hour) {
                // A step of exactly one hour, including the wrap from 23 to 0 (difference -23),
                // sets the card to hour - 1 and then calls startFlip with 1; e.g. stored 9 and new
                // 10 sets 9 and flips. Any other jump is set without animation.
                if (hour - getHour() == 1 || hour - getHour() == -23) {
                    // 只需要切换一次
                    hourFlip.setHour(hour - 1, getAppSetting().is24HourFormat());
                    hourFlip.startFlip(1, true, true, getAppSetting().is24HourFormat());
                } else {
                    hourFlip.setHour(hour, getAppSetting().is24HourFormat());
                }
            }
            if (getMinute() != minute) {
                // Same rule for minutes: a change of +1, or 59 to 0 (difference -59), sets minute
                // - 1 and starts a flip, e.g. 14 to 15; larger jumps are set directly.
                if (minute - getMinute() == 1 || minute - getMinute() == -59) {
                    // 只需要切换一次
                    minuteFlip.setMinute(minute - 1);
                    minuteFlip.startFlip(1, true, false, getAppSetting().is24HourFormat());
                } else {
                    minuteFlip.setMinute(minute);
                }
            }
            if (getSecond() != second) {
                // Seconds are always set directly, through the same setMinute call the minute card
                // uses, and never animate.
                secondFlip.setMinute(second);
            }
        }
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    @Override
    public void setAppSetting(AppSetting appSetting) {
        super.setAppSetting(appSetting);
        // Re-applies the stored time so a changed 12/24-hour setting reaches the cards at once
        // through the format check in setTime.
        setTime(getHour(), getMinute(), getSecond());
    }

    @Override
    public void setMillisecond(int millisecond) {
        super.setMillisecond(millisecond);
        millisecondText.setMillisecondText(millisecond);
    }

    @Override
    public void setSkin(Skin skin) {
        super.setSkin(skin);
        // 重新布局
        onStart();

        // 触点控件
        topFlipAnchorLeft = findViewById(R.id.clock_top_flip_anchor_left);
        topFlipAnchorRight = findViewById(R.id.clock_top_flip_anchor_right);
        middleFlipAnchorLeft = findViewById(R.id.clock_middle_flip_anchor_left);
        middleFlipAnchorRight = findViewById(R.id.clock_middle_flip_anchor_right);
        dividerAnchorLeft = findViewById(R.id.clock_divider_anchor_left);
        dividerAnchorRight = findViewById(R.id.clock_divider_anchor_right);
        bottomFlipAnchorLeft = findViewById(R.id.clock_bottom_flip_anchor_left);
        bottomFlipAnchorRight = findViewById(R.id.clock_bottom_flip_anchor_right);

        // 文字样式
        String fontFamily = skin.getFontFamily();
        hourFlip.setFLipTextType(fontFamily);
        minuteFlip.setFLipTextType(fontFamily);
        secondFlip.setFLipTextType(fontFamily);
        millisecondText.setTypeface(fontFamily);
        extraFlip.setFLipTextType(fontFamily);
        // 文字颜色
        String clockColor = skin.getClockColor();
        // A null clock colour leaves the cards' current text colour; any other value must be a
        // colour string Color.parseColor accepts, or it throws IllegalArgumentException.
        if (clockColor != null) {
            int clockTextColor = Color.parseColor(clockColor);
            hourFlip.setFLipTextColor(clockTextColor);
            minuteFlip.setFLipTextColor(clockTextColor);
            secondFlip.setFLipTextColor(clockTextColor);
            extraFlip.setFLipTextColor(clockTextColor);
        }
        millisecondText.setTextColor(Color.parseColor(skin.getIconColor()));
        // 25dp converted to pixels for the current screen density, applied identically to all four
        // cards.
        int textPadding = SizeUtils.dp2px(25);
        hourFlip.setTextPadding(textPadding);
        minuteFlip.setTextPadding(textPadding);
        secondFlip.setTextPadding(textPadding);
        extraFlip.setTextPadding(textPadding);
        // 分割线高度
        float deviceHeight = Float.parseFloat(skin.getPageTurnDividerHeight());
        // The parsed divider height is cast to int and used as pixels, so "2.7" gives 2; a
        // non-numeric value makes Float.parseFloat throw NumberFormatException before any divider
        // is resized.
        View lineR1 = findViewById(R.id.clock_line_r1);
        ViewGroup.LayoutParams lp = lineR1.getLayoutParams();
        lp.width = 0;
        lp.height = (int) deviceHeight;
        lineR1.setLayoutParams(lp);
        View lineC1 = findViewById(R.id.clock_line_c1);
        lp = lineC1.getLayoutParams();
        lp.width = 0;
        lp.height = (int) deviceHeight;
        lineC1.setLayoutParams(lp);
        View lineR2 = findViewById(R.id.clock_line_r2);
        lp = lineR2.getLayoutParams();
        lp.width = 0;
        lp.height = (int) deviceHeight;
        lineR2.setLayoutParams(lp);
        View lineC2 = findViewById(R.id.clock_line_c2);
        lp = lineC2.getLayoutParams();
        lp.width = 0;
        lp.height = (int) deviceHeight;
        lineC2.setLayoutParams(lp);

        // 获取当前设备的densityDpi
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        // 根据densityDpi选择相应的drawable文件
        String resPre;
        // Only exact matches of the four listed densities pick their folder; any other value, such
        // as 420 dpi, 560 dpi or low density, falls back to drawable-xxxhdpi.
        switch (densityDpi) {
            case DisplayMetrics.DENSITY_HIGH:
                resPre = "drawable-hdpi";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                resPre = "drawable-xhdpi";
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                resPre = "drawable-xxhdpi";
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                resPre = "drawable-mdpi";
                break;
            default:
                resPre = "drawable-xxxhdpi";
                break;
        }
        String assetsPath;
        String parentBundle = skin.getParentBundle();
        // 没有父类资源时，从自己的目录解析资源，否则从父类对应的目录下解析资源
        if (StringUtils.isEmpty(parentBundle)) {
            assetsPath = new StringBuilder("file:///android_asset/skins/skin_").append(skin.getName()).append("/").append(resPre).append("/").toString();
        } else {
            assetsPath = "file:///android_asset/skins/skin_" + parentBundle + "/" + resPre + "/";
        }

        skin.getPageTurnClockBackgroundImage();
        // The two loads run independently and may finish in either order. setClockReady is reached
        // only from these success callbacks, so if either image never loads the clock stays not
        // ready and setTime keeps returning early.
        Glide.with(this)
                .load(new StringBuilder(assetsPath).append(skin.getPageTurnClockBackgroundImage()).toString())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable result, Transition<? super Drawable> transition) {
                        // 时钟背景
                        hourFlip.setBackgroundColor(Color.TRANSPARENT);
                        // Each card's own background is made transparent so the shared image is
                        // what shows behind the digits.
                        hourFlip.setFlipTextBackground(result);
                        minuteFlip.setBackgroundColor(Color.TRANSPARENT);
                        minuteFlip.setFlipTextBackground(result);
                        secondFlip.setBackgroundColor(Color.TRANSPARENT);
                        secondFlip.setFlipTextBackground(result);
                        setClockReady(5);
                    }
                });
        Glide.with(this)
                .load(new StringBuilder(assetsPath).append(skin.getPageTurnClockAnchoImage()).toString())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable result, Transition<? super Drawable> transition) {
                        // 触点
                        topFlipAnchorLeft.setBackground(result);
                        topFlipAnchorRight.setBackground(result);
                        middleFlipAnchorLeft.setBackground(result);
                        middleFlipAnchorRight.setBackground(result);
                        dividerAnchorLeft.setBackground(result);
                        dividerAnchorRight.setBackground(result);
                        bottomFlipAnchorLeft.setBackground(result);
                        bottomFlipAnchorRight.setBackground(result);
                        // 图片加载完成
                        setClockReady(6);
                    }
                });
    }
}
