/*
 * Draws a floating analog clock whose look comes from a Skin. setSkin binds one of two layout
 * variants, fills the background, then calls layoutSkin, which sizes the dial, hands and
 * decorations from the stored scale and the skin's design positions and loads each image from the
 * skin's asset folder with Glide. The dial and each of the three hands report back through
 * markImageLoaded when their image arrives, and setTimeValues does nothing until all four have
 * done so. After that, each changed hour, minute or second rotates the matching hand from its
 * stored angle to a new one with a RotateAnimation, keeping the angles growing so the hands turn
 * forward. setSkin has to run before the time and alpha setters, because they use the views it
 * binds.
 */
package com.briroria.welverex.view.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.briroria.welverex.R;
import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.entity.Skin;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

import setting.AppSetting;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class FloatAnalogClockView extends BaseFloatClockView {

    /**
     * Decorative rings, bound only when the skin names a second analog background; they stay null
     * for plain skins, so code that touches them checks that condition first.
     */
    public ImageView background2Image;
    public ImageView background3Image;

    /**
     * Parent of the three hands; layoutSkin sets its margins so the hands' pivot sits on the
     * skin's dial center.
     */
    public View handsContainer;
    public ImageView centerImage;
    public ConstraintLayout dateLayout;
    public DigitalTextView2 dateText;

    public ImageView backgroundView;
    public ImageView dialImage;
    public ImageView hourHand;
    public ImageView minuteHand;
    public ImageView secondHand;

    /**
     * Per-image load flags, set from the Glide callbacks through setClockReady; allImagesLoaded
     * turns true once the dial and all three hands are in, and it gates setTimeValues.
     */
    public boolean dialLoaded = false;
    public boolean hourLoaded = false;
    public boolean minuteLoaded = false;
    public boolean secondLoaded = false;
    public boolean allImagesLoaded = false;

    /**
     * Cumulative rotation in degrees from twelve o'clock, never reduced modulo 360; each animation
     * starts from this value, so it must match the angle the hand was last left at.
     */
    public float hourAngle = 0.0f;
    public float minuteAngle = 0.0f;
    public float secondAngle = 0.0f;

    /**
     * Last time applied by setTimeValues, used to skip hands whose value did not change; the hour
     * is stored before the reduction to 0-11.
     */
    public int currentHour;
    public int currentMinute;
    public int currentSecond;

    /**
     * Entry point for the Glide callbacks; the codes are 1 for the dial, 2 for the hour hand, 3
     * for the minute hand and 4 for the second hand.
     */
    public static void markImageLoaded(FloatAnalogClockView view, int imgType) {
        view.setClockReady(imgType);
    }

    private void setClockReady(int imgType) {
        switch (imgType) {
            case 1: {
                dialLoaded = true;
                break;
            }
            case 2: {
                hourLoaded = true;
                break;
            }
            case 3: {
                minuteLoaded = true;
                break;
            }
            case 4: {
                secondLoaded = true;
                break;
            }
            // Unknown codes return early without touching any flag.
            default:
                return;
        }
        // Images arrive asynchronously and in any order, so the combined flag is checked after
        // each one.
        if (dialLoaded && hourLoaded && minuteLoaded && secondLoaded) {
            allImagesLoaded = true;
        }
    }

    public FloatAnalogClockView(Context context) {
        super(context);
        initView(context);
    }

    public FloatAnalogClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FloatAnalogClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the shared layout with attachToRoot true, so its children live inside this view;
     * the per-skin views are looked up later in setSkin, and the fields are null until then.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_float_analog_clock, this, true);
    }

    @Override
    public void setBackgroundAlpha(float transparency) {
        // Only the skin background fades; the dial and hands keep full opacity.
        backgroundView.setAlpha(transparency);
    }

    @Override
    public void setTextAlpha(float transparency) {
    }

    @Override
    public void setDate(String date) {
        dateText.setText(date);
    }

    @Override
    public void setTvDateVisible(boolean visibility) {
        // Visibility is decided by the AppSetting show-date flag.
        if (AppSetting.getInstance().isShowDate()) {
            dateText.setVisibility(VISIBLE);
        } else {
            dateText.setVisibility(GONE);
        }
    }

    /**
     * Sizes and positions every dial part from the design layout and loads their images. It is
     * called at the end of setSkin and again from setRotateAnalog, so it runs repeatedly on the
     * same views.
     */
    public void layoutSkin(Skin skin) {
        String parentBundle = skin.getParentBundle();

        Skin.Layout layout = skin.getDesignLayout();
        Skin.Position dialPosition = layout.getAnalogDial();
        ConstraintLayout.LayoutParams dialParams = (ConstraintLayout.LayoutParams) dialImage.getLayoutParams();
        // With scale 1 on a density-3 screen, 110 dp is 330 px, the stroke is 330*10/110 = 30 px
        // and the dial container is 300 px wide; a scale of 1.5 gives 495, 45 and 450.
        float scale = SPUtils.getInstance().getFloat("key_floating_clock_scale", 1F);
        float baseBorderSize = ConvertUtils.dp2px(110f) * scale;
        float strokeWidth = baseBorderSize * 10f / 110f;
        int dialContainerWidth = (int) (baseBorderSize - strokeWidth);
        // The height keeps the skin's design aspect ratio: a 200 by 200 design gives a 300 by 300
        // container at the width above.
        float dialRatio = dialPosition.getHeight() / dialPosition.getWidth();
        int dialContainerHeight = (int) (dialRatio * dialContainerWidth);
        dialParams.width = dialContainerWidth;
        dialParams.height= dialContainerHeight;
        dialImage.setLayoutParams(dialParams);

        layout.getClockScreen();
        Skin.Position centerPosition = layout.getAnalogCenter();
        float dialLeftDp = dialPosition.getLeft();
        float dialTopDp = dialPosition.getTop();
        float centerLeftDp = centerPosition.getLeft();
        float centerTopDp = centerPosition.getTop();
        // The center offset is measured from the dial's top-left corner in design units, then
        // scaled per axis by container size over design size; a center 100 units right of a
        // 200-wide dial's left edge gives 100/200*300 = 150 px of left margin.
        float centerLeftOffsetDp = centerLeftDp - dialLeftDp;
        float centerTopOffsetDp = centerTopDp - dialTopDp;
        int centerLeftOffset = (int) (centerLeftOffsetDp / dialPosition.getWidth() * dialContainerWidth);
        int centerTopOffset = (int) (centerTopOffsetDp / dialPosition.getHeight() * dialContainerHeight);
        ConstraintLayout.LayoutParams handsParams = (ConstraintLayout.LayoutParams) handsContainer.getLayoutParams();
        handsParams.leftMargin = centerLeftOffset;
        handsParams.topMargin = centerTopOffset;
        handsContainer.setLayoutParams(handsParams);

        // Hand lengths are fractions of the dial width. Without a second background the hour,
        // minute and second hands are 20, 30 and 40 percent (60, 90 and 120 px for a 300 px dial);
        // with one, all three are 50 percent (150 px). Integer arithmetic rounds each result down.
        ConstraintLayout.LayoutParams paramsHour = (ConstraintLayout.LayoutParams) hourHand.getLayoutParams();
        if (TextUtils.isEmpty(skin.getAnalogClockBackground2())) {
            paramsHour.height = dialContainerWidth * 20 / 100;
        } else {
            paramsHour.height = dialContainerWidth * 50 / 100;
        }
        hourHand.setLayoutParams(paramsHour);

        ConstraintLayout.LayoutParams paramsMinute = (ConstraintLayout.LayoutParams) minuteHand.getLayoutParams();
        if (TextUtils.isEmpty(skin.getAnalogClockBackground2())) {
            paramsMinute.height = dialContainerWidth * 30 / 100;
        } else {
            paramsMinute.height = dialContainerWidth * 50 / 100;
        }
        minuteHand.setLayoutParams(paramsMinute);

        ConstraintLayout.LayoutParams paramsSecond = (ConstraintLayout.LayoutParams) secondHand.getLayoutParams();
        if (TextUtils.isEmpty(skin.getAnalogClockBackground2())) {
            paramsSecond.height = dialContainerWidth * 40 / 100;
        } else {
            paramsSecond.height = dialContainerWidth * 50 / 100;
        }
        secondHand.setLayoutParams(paramsSecond);

        // The center cap is 5 percent of the dial width (15 px) for plain skins and 40 percent
        // (120 px) when the decorative rings are used.
        ConstraintLayout.LayoutParams paramsCenter = (ConstraintLayout.LayoutParams) centerImage.getLayoutParams();
        if (TextUtils.isEmpty(skin.getAnalogClockBackground2())) {
            paramsCenter.width = dialContainerWidth * 5 / 100;
            paramsCenter.height = dialContainerWidth * 5 / 100;
        } else {
            paramsCenter.width = dialContainerWidth * 40 / 100;
            paramsCenter.height = dialContainerWidth * 40 / 100;
        }
        centerImage.setLayoutParams(paramsCenter);

        // The rings are sized only in the layered variant, where setSkin bound them: 75 and 65
        // percent of the dial width, 225 and 195 px for a 300 px dial.
        if (!TextUtils.isEmpty(skin.getAnalogClockBackground2())) {
            ConstraintLayout.LayoutParams paramsBackground3 = (ConstraintLayout.LayoutParams) background3Image.getLayoutParams();
            paramsBackground3.width = dialContainerWidth * 65 / 100;
            paramsBackground3.height = dialContainerWidth * 65 / 100;
            background3Image.setLayoutParams(paramsBackground3);

            ConstraintLayout.LayoutParams paramsBackground2 = (ConstraintLayout.LayoutParams) background2Image.getLayoutParams();
            paramsBackground2.width = dialContainerWidth * 75 / 100;
            paramsBackground2.height = dialContainerWidth * 75 / 100;
            background2Image.setLayoutParams(paramsBackground2);
        }

        // Hand offsets come in design units and are scaled by the same width ratio; an hour offset
        // of 20 on a 200-wide design becomes 30 px, applied as translationY once the hour image
        // loads.
        Skin.AnalogHandOffset offset = layout.getAnalogHandOffset();
        float hourOffsetDp = offset.getHour();
        float minuteOffsetDp = offset.getMinute();
        float secondOffsetDp = offset.getSecond();
        float hourOffset = hourOffsetDp / dialPosition.getWidth() * dialContainerWidth;
        float minuteOffset = minuteOffsetDp / dialPosition.getWidth() * dialContainerWidth;
        float secondOffset = secondOffsetDp / dialPosition.getWidth() * dialContainerWidth;

        String relPath = "";
        // Picks the drawable folder that matches the screen density exactly; any other value, such
        // as an in-between density, falls through to the xxxhdpi folder.
        int dpi = getResources().getDisplayMetrics().densityDpi;
        switch (dpi) {
            case DisplayMetrics.DENSITY_HIGH:
                relPath = "drawable-hdpi";
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                relPath = "drawable-mdpi";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                relPath = "drawable-xhdpi";
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                relPath = "drawable-xxhdpi";
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
            default:
                relPath = "drawable-xxxhdpi";
                break;
        }
        String folder;
        // A skin with a parent bundle reads its images from the parent's folder, so child skins
        // reuse the parent's artwork.
        if (StringUtils.isEmpty(parentBundle)) {
            folder = "file:///android_asset/skins/skin_" + skin.getName() + "/" + relPath + "/";
        } else {
            folder = "file:///android_asset/skins/skin_" + parentBundle + "/" + relPath + "/";
        }

        skin.getAnalogClockBackground();
        String url = folder + skin.getAnalogClockBackground();
        // The dial image loads asynchronously and reports code 1 when it arrives. The tint test
        // reads as (parent bundle and icon color both present) or tag equal to 2020, and the same
        // test is repeated for every part.
        Glide.with(this)
                .load(url)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable object, Transition<? super Drawable> dataSource) {
                        Drawable bd = ((Drawable)object);
                        dialImage.setImageDrawable(bd);
                        if (!StringUtils.isEmpty(parentBundle) && !StringUtils.isEmpty(skin.getIconColor()) || skin.getTag() == 2020) {
                            int color = Color.parseColor(skin.getIconColor());
                            dialImage.setColorFilter(color);
                        }
                        markImageLoaded(FloatAnalogClockView.this, 1);
                    }
                });

        // The ring images do not call markImageLoaded, so the clock can start ticking before they
        // appear.
        if (!TextUtils.isEmpty(skin.getAnalogClockBackground2())) {

            Glide.with(this)
                    .load(folder + skin.getAnalogClockBackground2())
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable object, Transition<? super Drawable> dataSource) {

                            Drawable bd = ((Drawable)object);
                            background2Image.setImageDrawable(bd);
                            if (!StringUtils.isEmpty(parentBundle) && !StringUtils.isEmpty(skin.getIconColor()) || skin.getTag() == 2020) {
                                int color = Color.parseColor(skin.getIconColor());
                                background2Image.setColorFilter(color);
                            }
                        }
                    });

            Glide.with(this)
                    .load(folder + skin.getAnalogClockBackground3())
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable object, Transition<? super Drawable> dataSource) {

                            Drawable bd = ((Drawable)object);
                            background3Image.setImageDrawable(bd);
                            if (!StringUtils.isEmpty(parentBundle) && !StringUtils.isEmpty(skin.getIconColor()) || skin.getTag() == 2020) {
                                int color = Color.parseColor(skin.getIconColor());
                                background3Image.setColorFilter(color);
                            }
                        }
                    });
        }

        // Each hand gets its vertical offset only after its image arrives, then reports its code
        // so that setTimeValues can start once all the hands are ready.
        Glide.with(this)
                .load(folder + skin.getAnalogClockHourImage())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable object, Transition<? super Drawable> dataSource) {

                        Drawable bd = ((Drawable)object);
                        hourHand.setImageDrawable(bd);
                        hourHand.setTranslationY(hourOffset);
                        if (!StringUtils.isEmpty(parentBundle) && !StringUtils.isEmpty(skin.getIconColor()) || skin.getTag() == 2020) {
                            int color = Color.parseColor(skin.getIconColor());
                            hourHand.setColorFilter(color);
                        }
                        markImageLoaded(FloatAnalogClockView.this, 2);
                    }
                });

        Glide.with(this)
                .load(folder + skin.getAnalogClockMinuteImage())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable object, Transition<? super Drawable> dataSource) {

                        Drawable bd = ((Drawable)object);
                        minuteHand.setImageDrawable(bd);
                        minuteHand.setTranslationY(minuteOffset);
                        if (!StringUtils.isEmpty(parentBundle) && !StringUtils.isEmpty(skin.getIconColor()) || skin.getTag() == 2020) {
                            int color = Color.parseColor(skin.getIconColor());
                            minuteHand.setColorFilter(color);
                        }
                        markImageLoaded(FloatAnalogClockView.this, 3);
                    }
                });

        Glide.with(this)
                .load(folder + skin.getAnalogClockSecondImage())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable object, Transition<? super Drawable> dataSource) {

                        Drawable bd = ((Drawable)object);
                        secondHand.setImageDrawable(bd);
                        secondHand.setTranslationY(secondOffset);
                        if (!StringUtils.isEmpty(parentBundle) && !StringUtils.isEmpty(skin.getIconColor()) || skin.getTag() == 2020) {
                            int color = Color.parseColor(skin.getIconColor());
                            secondHand.setColorFilter(color);
                        }
                        markImageLoaded(FloatAnalogClockView.this, 4);
                    }
                });

        // The center cap loads straight into its view and is tinted right away without waiting for
        // the image; it is not part of the ready check.
        Glide.with(this).load(folder + skin.getAnalogClockCenterImage()).into(centerImage);
        if (!StringUtils.isEmpty(parentBundle) && !StringUtils.isEmpty(skin.getIconColor()) || skin.getTag() == 2020) {
            int color = Color.parseColor(skin.getIconColor());
            centerImage.setColorFilter(color);
        }
    }

    /**
     * Binds the views of the layout variant the skin needs, styles the date, fills the background
     * and then runs layoutSkin, which relies on every field bound here.
     */
    @Override
    public void setSkin(Skin skin) {
        View inflated;
        // Skins with a second analog background use the layered container, which also holds the
        // two ring views.
        if (TextUtils.isEmpty(skin.getAnalogClockBackground2())) {
            inflated = findViewById(R.id.view_stub_analog);
        } else {
            inflated = findViewById(R.id.view_stub_analog2);
            background2Image = inflated.findViewById(R.id.background2_image);
            background3Image = inflated.findViewById(R.id.background3_image);
        }

        inflated.setVisibility(View.VISIBLE);
        backgroundView = inflated.findViewById(R.id.background_view);
        dialImage = inflated.findViewById(R.id.dial_image);
        handsContainer = inflated.findViewById(R.id.hands_container);
        centerImage = inflated.findViewById(R.id.center_image);
        hourHand = inflated.findViewById(R.id.hour_hand);
        minuteHand = inflated.findViewById(R.id.minute_hand);
        secondHand = inflated.findViewById(R.id.second_hand);

        dateText = inflated.findViewById(R.id.textview_date);
        dateLayout = inflated.findViewById(R.id.date_container);
        // The date font and color come from the skin; parseColor needs a valid color string.
        dateText.setTypeface(skin.getFontFamily());
        dateText.setTextColor(Color.parseColor(skin.getFontColor()));

        AppSetting.getInstance().isShowDate();
        boolean showDate = AppSetting.getInstance().isShowDate();
        if (showDate) {
            dateLayout.setVisibility(View.VISIBLE);
        } else {
            dateLayout.setVisibility(View.GONE);
        }

        // Both background sources share a center crop with 16 px rounded corners.
        RequestOptions op = new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(16));

        // The color goes in first; when a background image also exists, the second Glide request
        // into the same view replaces it.
        if (!StringUtils.isEmpty(skin.getBackgroundColor())) {
            int color = Color.parseColor(skin.getBackgroundColor());
            Drawable drawable = new ColorDrawable(color);
            Glide.with(this).load(drawable).apply(op).into(backgroundView);
        }
        String parentBundle = skin.getParentBundle();
        if (!StringUtils.isEmpty(skin.getBackgroundImage())) {
            String path;
            // A path that contains the app's package name is used as given; any other name is
            // resolved inside the skin's folder, or its parent's.
            if (skin.getBackgroundImage().contains(AppUtils.getAppPackageName())) {
                path = skin.getBackgroundImage();
            } else {
                if (StringUtils.isEmpty(parentBundle)) {
                    path = "file:///android_asset/skins/skin_" + skin.getName() + "/" + skin.getBackgroundImage();
                } else {
                    path = "file:///android_asset/skins/skin_" + parentBundle + "/" + skin.getBackgroundImage();
                }
            }
            Glide.with(this).load(path).apply(op).into(backgroundView);
        }

        layoutSkin(skin);
    }

    /**
     * Re-animates all three hands to the time last stored by setTimeValues, then re-applies the
     * current skin layout.
     */
    public void setRotateAnalog(int millisecond) {
        int hour = currentHour;
        int minute = currentMinute;
        int second = currentSecond;
        // Hours reduce to 0-11, so that 30 degrees per hour covers one turn in twelve hours.
        if (hour >= 12) {
            hour = hour - 12;
        }

        // once past the first turn, 0 counts as 12 hours or 60 minutes/seconds so the hands keep turning forward
        float newHourAngle = minute * 0.5f + ((hour == 0 && minute == 0 && hourAngle % 360.0f != 0 ? 12 : hour) * 30.0f + (int) (hourAngle / 360.0f) * 360.0f);
        // The minute angle adds the whole turns already made: at 354 degrees (minute 59), minute 0
        // gives 60*6 + 0 = 360, moving forward; from 360, minute 1 gives 6 + 360 = 366. The hour
        // line works the same way and adds half a degree per minute, so 3:30 gives 90 + 15 = 105.
        float newMinuteAngle = (minute == 0 && minuteAngle % 360.0f != 0 ? 60 : minute) * 6.0f + (int) (minuteAngle / 360.0f) * 360.0f;

        // The pivot is the horizontal middle of the hand's bottom edge, so the hand images need
        // their axis end at the bottom. Fill-after holds the end angle, which matches the stored
        // angle the next animation starts from.
        RotateAnimation oldH = new RotateAnimation(hourAngle, newHourAngle, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 1.0f);
        oldH.setFillEnabled(true);
        oldH.setFillAfter(true);
        oldH.setDuration(500);
        oldH.setInterpolator(new LinearInterpolator());
        hourHand.startAnimation(oldH);
        RotateAnimation oldM = new RotateAnimation(minuteAngle, newMinuteAngle, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 1.0f);
        oldM.setFillEnabled(true);
        oldM.setFillAfter(true);
        oldM.setDuration(500);
        oldM.setInterpolator(new LinearInterpolator());
        minuteHand.startAnimation(oldM);
        hourAngle = newHourAngle;
        minuteAngle = newMinuteAngle;

        // Seconds follow the same forward-only rule with a one-second linear run, so the hand
        // sweeps continuously rather than jumping when updates come once a second.
        float newSecondAngle = (secondAngle % 360.0f != 0 && second == 0 ? 60 : second) * 6.0f + (int) (secondAngle / 360.0f) * 360.0f;
        RotateAnimation oldS = new RotateAnimation(secondAngle, newSecondAngle, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 1f);
        oldS.setFillEnabled(true);
        oldS.setFillAfter(true);
        oldS.setDuration(1000);
        oldS.setInterpolator(new LinearInterpolator());
        secondHand.startAnimation(oldS);
        secondHand.animate();
        secondAngle = newSecondAngle;

        // Re-reads the current skin and redoes all sizing and image loading on every call.
        layoutSkin(BaseApplication.loadCurrentSkin());
    }

    /**
     * Left empty; the clock's size comes from the stored floating-clock scale in layoutSkin.
     */
    @Override
    public void setSize(int width, int height) {

    }

    @Override
    public void setMillisecondValue(int millisecond) {

    }

    @Override
    public void setTimeValues(int hour, int minute, int second) {
        // Ticks are ignored until the dial and all three hands have loaded, so no animation starts
        // on empty image views. The current values stay unchanged meanwhile, so the first tick
        // after loading animates from zero.
        if (!allImagesLoaded) return;
        // The hour and minute hands animate only when either value changes, which with per-second
        // calls means once a minute.
        if (currentHour != hour || currentMinute != minute) {
            // Stored before the reduction, so the comparison above sees the raw 0-23 hour.
            currentHour = hour;
            currentMinute = minute;
            if (hour >= 12) {
                hour = hour - 12;
            }

            // once past the first turn, 0 counts as 12 hours or 60 minutes so the hands keep turning forward
            float newHourAngle = minute * 0.5f + ((hour == 0 && minute == 0 && hourAngle > 0 ? 12 : hour) * 30.0f + (int) (hourAngle / 360.0f) * 360.0f);

            // Here any positive stored angle counts as past the first turn: at minuteAngle 354,
            // minute 0 gives 360; at the very start, with angle 0, minute 0 stays at 0.
            float newMinuteAngle = (minute == 0 && minuteAngle > 0 ? 60 : minute) * 6.0f + (int) (minuteAngle / 360.0f) * 360.0f;

            RotateAnimation hourAnimation = new RotateAnimation(hourAngle, newHourAngle, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 1.0f);
            hourAnimation.setFillEnabled(true);
            hourAnimation.setFillAfter(true);
            hourAnimation.setDuration(500);
            hourAnimation.setInterpolator(new LinearInterpolator());
            hourHand.startAnimation(hourAnimation);

            RotateAnimation minuteAnimation = new RotateAnimation(minuteAngle, newMinuteAngle, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 1.0f);
            minuteAnimation.setFillEnabled(true);
            minuteAnimation.setFillAfter(true);
            minuteAnimation.setDuration(500);
            minuteAnimation.setInterpolator(new LinearInterpolator());
            minuteHand.startAnimation(minuteAnimation);

            // The angles are stored only after the animations start, since each animation needs
            // the old value as its start.
            hourAngle = newHourAngle;
            minuteAngle = newMinuteAngle;
        }

        // The second hand animates on every changed second; its one-second linear run matches the
        // tick rate.
        if (currentSecond != second) {
            currentSecond = second;
            // With secondAngle 354 and second 0 the result is 360; with secondAngle 360 and second
            // 1, one full turn is counted, giving 6 + 360 = 366.
            float newSecondAngle = (secondAngle > 0 && second == 0 ? 60 : second) * 6.0f + (int) (secondAngle / 360.0f) * 360.0f;
            RotateAnimation secondAnimation = new RotateAnimation(secondAngle, newSecondAngle, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 1f);
            secondAnimation.setFillEnabled(true);
            secondAnimation.setFillAfter(true);
            secondAnimation.setDuration(1000);
            secondAnimation.setInterpolator(new LinearInterpolator());
            secondHand.startAnimation(secondAnimation);
            secondHand.animate();
            secondAngle = newSecondAngle;
        }
    }
}
