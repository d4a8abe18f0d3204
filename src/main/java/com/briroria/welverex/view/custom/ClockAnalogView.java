/*
 * Draws an analog clock whose dial, optional extra backgrounds, centre cap and three hands come
 * from a skin's asset folder. setSkin picks one of two inflated roots and binds the views inside
 * it, then loads the images. The dial goes through Glide and the hands are decoded directly. Each
 * image can be tinted. Four readiness flags rise as the dial and the hands load, and setTime does
 * nothing until all four are set. setTime then animates each hand from its stored angle to a new
 * one, keeping the whole turns already made so the hands keep moving clockwise across midnight and
 * across the top of the minute.
 */
package com.briroria.welverex.view.custom;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.briroria.welverex.R;
import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.entity.Skin;

import app.clock2.BitmapScaler;

import com.bumptech.glide.request.target.SimpleTarget;

import java.io.IOException;
import java.io.InputStream;

import com.bumptech.glide.request.transition.Transition;

public class ClockAnalogView extends BaseClockView {
    public ImageView dialImage;
    public ImageView background2Image;
    public ImageView background3Image;
    public ImageView centerImage;
    public ImageView hourHand;
    public ImageView minuteHand;
    public ImageView secondHand;
    public View centerView;
    /**
     * Set only through setClockReady. The dial flag rises asynchronously in Glide's callback,
     * while the hand flags rise synchronously once their bitmaps decode.
     */
    public boolean dialReady = false;
    public boolean hourReady = false;
    public boolean minuteReady = false;
    public boolean secondReady = false;
    public boolean clockReady = false;
    /**
     * Current rotations in degrees, which grow past 360 as turns accumulate. Each one is the start
     * angle of the hand's next animation.
     */
    public float hourAngle = 0;
    public float minuteAngle = 0;
    public float secondAngle = 0;

    public ClockAnalogView(Context context) {
        super(context);
        initView(context);
    }

    public ClockAnalogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ClockAnalogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Only inflates here. The views are looked up in setSkin because which root holds them
        // depends on the skin.
        LayoutInflater.from(context).inflate(R.layout.view_clock_analog, this, true);
    }

    /**
     * Index 1 is the dial, 2 the hour hand, 3 the minute hand and 4 the second hand. Any other
     * index only recomputes clockReady, which needs all four.
     */
    private void setClockReady(int index) {
        switch (index) {
            case 1:
                dialReady = true;
                break;
            case 2:
                hourReady = true;
                break;
            case 3:
                minuteReady = true;
                break;
            case 4:
                secondReady = true;
                break;
        }
        clockReady = dialReady && hourReady && minuteReady && secondReady;
    }

    @Override
    public void setTime(int hour, int minute, int second) {
        // An early call stores nothing, not even the time, so the first call after everything is
        // ready animates from the initial angles of 0.
        if (!clockReady) {
            return;
        }
        setAmPm(hour < 12);
        // The hour and minute hands only move when the hour or minute differs from the last stored
        // value. The second hand moves on every call.
        if (getHour() != hour || getMinute() != minute) {
            int hours = hour;
            // Folds 24-hour input to 0..11. For example, 15 becomes 3, giving a base of 90° plus
            // half a degree per minute.
            if (hours >= 12) {
                hours = hours - 12;
            }

            // Angles keep their whole turns, so a hand wrapping to 0 keeps turning forward
            float newHourAngle = hours * 30 + minute * 0.5f + ((int) (hourAngle / 360)) * 360;
            // This catches midnight. Example: at 23:59 the angle is 11·30 + 59·0.5 = 359.5. At
            // 0:00 the plain formula would give 0 and spin the hand backwards, so it uses 360 +
            // 0·360 = 360 instead. At 0:01 the result is 0.5 + 360 = 360.5.
            if (hourAngle > 0 && hours == 0 && minute == 0) {
                newHourAngle = 12 * 30 + minute * 0.5f + ((int) (hourAngle / 360)) * 360;
            }
            float newMinuteAngle = minute * 6 + ((int) (minuteAngle / 360)) * 360;
            // Same wrap for the minute hand. At minute 59 the angle is 354; at minute 0 the target
            // becomes 360 rather than 0; at minute 1 it is 6 + 360 = 366.
            if (minuteAngle > 0 && minute == 0) {
                newMinuteAngle = 60 * 6 + ((int) (minuteAngle / 360)) * 360;
            }

            // The pivot is the horizontal centre and the bottom edge of the hand (relative 0.5,
            // 1). The hand image therefore turns about its lower end.
            Animation hourAnimation = new RotateAnimation(hourAngle, newHourAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
            hourAnimation.setFillEnabled(true);
            // fillAfter keeps the end rotation drawn once the animation finishes. Without it, the
            // hand would snap back to its unrotated image.
            hourAnimation.setFillAfter(true);
            hourAnimation.setDuration(500);
            hourAnimation.setInterpolator(new LinearInterpolator());
            hourHand.startAnimation(hourAnimation);

            Animation minuteAnimation = new RotateAnimation(minuteAngle, newMinuteAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
            minuteAnimation.setFillEnabled(true);
            minuteAnimation.setFillAfter(true);
            minuteAnimation.setDuration(500);
            minuteAnimation.setInterpolator(new LinearInterpolator());
            minuteHand.startAnimation(minuteAnimation);

            // Stored as the start angles for the next change. This must happen after both
            // animations are built, because they read the old values.
            hourAngle = newHourAngle;
            minuteAngle = newMinuteAngle;
        }
        float newSecondAngle = second * 6 + ((int) (secondAngle / 360)) * 360;
        // The test is `% 360 != 0` rather than `> 0`, so a repeated call at second 0 stays put.
        // From 354 at second 59, second 0 targets 360. A second call at 0 finds 360 % 360 == 0 and
        // targets 0 + 360 = 360 again, instead of jumping to 720.
        if (secondAngle % 360 != 0 && second == 0) {
            newSecondAngle = 60 * 6 + ((int) (secondAngle / 360)) * 360;
        }

        Animation secondAnimation = new RotateAnimation(secondAngle, newSecondAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
        secondAnimation.setFillEnabled(true);
        secondAnimation.setFillAfter(true);
        // A full-second linear sweep, compared with 500 ms for the other two hands.
        secondAnimation.setDuration(1000);
        secondAnimation.setInterpolator(new LinearInterpolator());
        secondHand.startAnimation(secondAnimation);
        secondHand.animate();

        secondAngle = newSecondAngle;

        // Saved last, so the comparison with getHour and getMinute above always sees the previous
        // call's values.
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    /**
     * Decodes the image twice. The xhdpi (320) copy is read only for its size, which is multiplied
     * by scale (null counts as 1). The copy for the device density is then decoded and scaled to
     * that size. Example: a 40×200 xhdpi image with scale 1.5 becomes 60×300.
     */
    public final Bitmap loadScaledBitmap(String skinName, Float scale, String path) {
        Bitmap bitmap = loadSkinBitmap(skinName, 320, path);
        if (scale == null) {
            scale = 1f;
        }
        if (bitmap == null) {
            return null;
        }
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        int scaleHeight = (int) (scale * srcHeight);
        int scaleWidth = (int) (scale * srcWidth);
        Bitmap dstBitmap = loadSkinBitmap(skinName, getResources().getDisplayMetrics().densityDpi, path);
        // Returns null if either decode fails or a scaled side truncates to 0. For example, 200 px
        // × 0.004 gives (int) 0.8 = 0.
        if (dstBitmap != null && scaleWidth > 0 && scaleHeight > 0) {
            return BitmapScaler.scaleToFit(scaleWidth, scaleHeight, dstBitmap);
        }
        return null;
    }

    /**
     * Any dpi other than 160, 240, 320 or 480 (for example 420 or 640) falls into the xxxhdpi
     * folder. A missing asset makes open throw IOException, which is turned into a null result.
     * The stream is closed by try-with-resources.
     */
    public final Bitmap loadSkinBitmap(String skinName, int dpi, String path) {
        String dpiFloder;
        switch (dpi) {
            case 160:
                dpiFloder = "drawable-mdpi";
                break;
            case 240:
                dpiFloder = "drawable-hdpi";
                break;
            case 320:
                dpiFloder = "drawable-xhdpi";
                break;
            case 480:
                dpiFloder = "drawable-xxhdpi";
                break;
            default:
                dpiFloder = "drawable-xxxhdpi";
                break;
        }
        path = "skins/skin_" + skinName + "/" + dpiFloder + "/" + path;
        AssetManager assets = BaseApplication.instance.getAssets();
        Bitmap bitmap;
        try (InputStream stream = assets.open(path)) {
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            bitmap = null;
        }
        return bitmap;
    }

    @Override
    public void setSkin(final Skin skin) {
        super.setSkin(skin);

        View root;
        // An empty second background selects root1. Otherwise root2 is used, which also holds the
        // second and third background views.
        if (TextUtils.isEmpty(skin.getAnalogClockBackground2())) {
            root = this.findViewById(R.id.root1);
        } else {
            root = this.findViewById(R.id.root2);
            background2Image = root.findViewById(R.id.back2);
            background3Image = root.findViewById(R.id.back3);
        }
        root.setVisibility(View.VISIBLE);
        // All further lookups go through the chosen root, so ids shared by both roots resolve to
        // that root's copies.
        dialImage = root.findViewById(R.id.back);
        centerImage = root.findViewById(R.id.center);
        centerView = root.findViewById(R.id.center_view);
        hourHand = root.findViewById(R.id.hour);
        minuteHand = root.findViewById(R.id.minute);
        secondHand = root.findViewById(R.id.second);

        // When non-empty, the parent bundle names the asset folder in place of the skin's own
        // name, both for Glide URLs and for hand bitmaps.
        final String parentBundle = skin.getParentBundle();
        Skin.Layout layout = skin.getDeviceLayout();
        applyPosition(dialImage, layout.getAnalogDial());
        applyPosition(centerView, layout.getAnalogCenter());

        String dpiFolder;
        // Repeats the density-to-folder mapping in loadSkinBitmap. Both must stay in step so the
        // Glide images and the hand bitmaps come from the same density folder.
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        switch (densityDpi) {
            case 160:
                dpiFolder = "drawable-mdpi";
                break;
            case 240:
                dpiFolder = "drawable-hdpi";
                break;
            case 320:
                dpiFolder = "drawable-xhdpi";
                break;
            case 480:
                dpiFolder = "drawable-xxhdpi";
                break;
            default:
                dpiFolder = "drawable-xxxhdpi";
                break;
        }
        String path = "file:///android_asset/skins/skin_" + (StringUtils.isEmpty(parentBundle) ? skin.getName() : skin.getParentBundle()) + "/" + dpiFolder + "/";

        skin.getAnalogClockBackground();
        // The dial loads asynchronously. If the load never delivers, this callback does not run,
        // flag 1 stays false and setTime stays a no-op.
        Glide.with(this).load(path + skin.getAnalogClockBackground()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                Drawable drawable = (Drawable) resource;
                dialImage.setImageDrawable(drawable);
                // `&&` binds tighter than `||`. The tint therefore applies when both the parent
                // bundle and the icon colour are non-empty, or whenever the tag is 2020. The same
                // test is used for every image below.
                if (!StringUtils.isEmpty(parentBundle) && !StringUtils.isEmpty(skin.getIconColor()) || skin.getTag() == 2020) {
                    int tintColor = Color.parseColor(skin.getIconColor());
                    dialImage.setColorFilter(tintColor);
                }
                setClockReady(1);
            }
        });
        // The third background is loaded only inside this branch, together with the second.
        // Neither of them takes part in the readiness flags.
        if (!TextUtils.isEmpty(skin.getAnalogClockBackground2())) {

            Glide.with(this).load(path + skin.getAnalogClockBackground2()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    Drawable drawable = (Drawable) resource;
                    Skin.Layout layout = skin.getDeviceLayout();
                    float width = layout.getAnalogDial().getWidth();
                    float height = layout.getAnalogDial().getHeight();
                    ViewGroup.LayoutParams lp2 = background2Image.getLayoutParams();
                    // Sized to 75% of the dial's layout box. For example, a 400×400 dial gives
                    // 300×300.
                    lp2.width = (int) (width * 0.75f);
                    lp2.height = (int) (height * 0.75f);
                    background2Image.setLayoutParams(lp2);
                    background2Image.setImageDrawable(drawable);
                    if (!StringUtils.isEmpty(parentBundle) && !StringUtils.isEmpty(skin.getIconColor()) || skin.getTag() == 2020) {
                        int tintColor = Color.parseColor(skin.getIconColor());
                        background2Image.setColorFilter(tintColor);
                    }
                }
            });
            Glide.with(this).load(path + skin.getAnalogClockBackground3()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    Drawable drawable = (Drawable) resource;
                    Skin.Layout layout = skin.getDeviceLayout();
                    float width = layout.getAnalogDial().getWidth();
                    float height = layout.getAnalogDial().getHeight();
                    ViewGroup.LayoutParams lp3 = background3Image.getLayoutParams();
                    // 65% of the dial box. For example, a 400×400 dial gives 260×260.
                    lp3.width = (int) (width * 0.65f);
                    lp3.height = (int) (height * 0.65f);
                    background3Image.setLayoutParams(lp3);
                    background3Image.setImageDrawable(drawable);
                    if (!StringUtils.isEmpty(parentBundle) && !StringUtils.isEmpty(skin.getIconColor()) || skin.getTag() == 2020) {
                        int tintColor = Color.parseColor(skin.getIconColor());
                        background3Image.setColorFilter(tintColor);
                    }
                }
            });
        }

        // May be null, which loadScaledBitmap treats as 1.
        Float scale = layout.getClockScreenScale();

        // Hands are decoded synchronously on the calling thread. A hand whose bitmap fails to load
        // never raises its flag, which keeps setTime disabled.
        Bitmap secondBitmap = loadScaledBitmap(StringUtils.isEmpty(parentBundle) ? skin.getName() : parentBundle, scale, skin.getAnalogClockSecondImage());
        if (secondBitmap != null) {
            secondHand.setImageBitmap(secondBitmap);
            // Shifts the hand vertically by the layout's per-hand offset. The rotation pivot is
            // relative to the view, so it moves with the hand.
            secondHand.setTranslationY(layout.getAnalogHandOffset().getSecond());
            if (!StringUtils.isEmpty(parentBundle) && !StringUtils.isEmpty(skin.getIconColor()) || skin.getTag() == 2020) {
                int tintColor = Color.parseColor(skin.getIconColor());
                secondHand.setColorFilter(tintColor);
            }
            // The order of these calls does not matter, because clockReady is recomputed from all
            // four flags each time.
            setClockReady(4);
        }

        Bitmap minuteBitmap = loadScaledBitmap(StringUtils.isEmpty(parentBundle) ? skin.getName() : parentBundle, scale, skin.getAnalogClockMinuteImage());
        if (minuteBitmap != null) {
            minuteHand.setImageBitmap(minuteBitmap);
            minuteHand.setTranslationY(layout.getAnalogHandOffset().getMinute());
            if (!StringUtils.isEmpty(parentBundle) && !StringUtils.isEmpty(skin.getIconColor()) || skin.getTag() == 2020) {
                int tintColor = Color.parseColor(skin.getIconColor());
                minuteHand.setColorFilter(tintColor);
            }
            setClockReady(3);
        }

        Bitmap hourBitmap = loadScaledBitmap(StringUtils.isEmpty(parentBundle) ? skin.getName() : parentBundle, scale, skin.getAnalogClockHourImage());
        if (hourBitmap != null) {
            hourHand.setImageBitmap(hourBitmap);
            hourHand.setTranslationY(layout.getAnalogHandOffset().getHour());
            if (!StringUtils.isEmpty(parentBundle) && !StringUtils.isEmpty(skin.getIconColor()) || skin.getTag() == 2020) {
                int tintColor = Color.parseColor(skin.getIconColor());
                hourHand.setColorFilter(tintColor);
            }
            setClockReady(2);
        }

        // The centre image has no readiness flag. Its colour filter is set on the ImageView, so it
        // can be applied before the image arrives.
        Glide.with(this).load(path + skin.getAnalogClockCenterImage()).into(centerImage);
        if (!StringUtils.isEmpty(parentBundle) && !StringUtils.isEmpty(skin.getIconColor()) || skin.getTag() == 2020) {
            int tintColor = Color.parseColor(skin.getIconColor());
            centerImage.setColorFilter(tintColor);
        }
    }
}
