/*
 * Shows a floating digital clock built from an inflated layout of digit, colon, separator and date
 * text views over a background image view. Construction inflates the layout and reads the
 * millisecond and date settings from AppSetting once. It then picks percentage widths for the
 * digit fields to match those settings. Callers then push values in: setTimeValues rewrites only
 * the fields whose value changed, tracked in lastHour, lastMinute and lastSecond, while setSkin
 * applies the background, typefaces and colors. Because the settings are read in initView, a later
 * change to the millisecond setting does not alter the widths of a view that already exists.
 */
package com.briroria.welverex.view.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.briroria.welverex.R;
import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.entity.Skin;

import com.bumptech.glide.request.RequestOptions;

import java.util.Locale;

import setting.AppSetting;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class FloatDigitalClockView extends BaseFloatClockView {

    public ImageView backgroundView;
    public DigitalTextView2 hourText;
    public DigitalTextView2 minuteText;
    public DigitalTextView2 secondText;
    public DigitalTextView2 millisecondText;
    public DigitalTextView2 firstColon;
    public DigitalTextView2 secondColon;
    public DigitalTextView2 millisecondSeparator;

    public DigitalTextView2 dateText;

    /**
     * These hold the last value written to each field. -1 lies outside any time value, so the
     * first setTimeValues call with a non-negative value always writes the text.
     */
    public int lastHour = -1;
    public int lastMinute = -1;
    public int lastSecond = -1;

    public FloatDigitalClockView(Context context) {
        super(context);
        initView(context);
    }

    public FloatDigitalClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FloatDigitalClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);

    }

    @Override
    public void setSize(int width, int height) {
    }

    /**
     * Rebuilds a ConstraintSet from the live layout, overrides the percentage widths of the digit
     * fields for the given display type, and applies the result. displayType 1 makes hour, minute
     * and second each 0.20 of the parent width, 2 makes them 0.22, and 3 gives only hour and
     * minute 0.30. Any other value applies the cloned constraints with no width change. For a 1000
     * px wide layout, type 1 asks for 200 px per field.
     */
    private void setPercentWidth(int displayType) {
        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);

        ConstraintSet p = new ConstraintSet();
        // Capture the current constraints and transforms of every child
        int childCount = constraintLayout.getChildCount();
        // The loop below copies each child's current visibility, alpha, transforms and barrier
        // settings into its constraint, so applyTo writes back the values the views have now.
        p.clone(constraintLayout);
        for (int index = 0; index < childCount; index++) {
            View child = constraintLayout.getChildAt(index);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) child.getLayoutParams();
            int id = child.getId();
            // ConstraintSet keys constraints by view id, so a child without an id (-1) stops the
            // rebuild with a RuntimeException.
            if (id == -1) {
                throw new RuntimeException("All children of ConstraintLayout must have ids to use ConstraintSet");
            }
            // clone() above has filled the layout part of each child's constraint
            ConstraintSet.Constraint constraint = p.getParameters(id);
            constraint.propertySet.visibility = child.getVisibility();
            constraint.propertySet.alpha = child.getAlpha();
            constraint.transform.rotation = child.getRotation();
            constraint.transform.rotationX = child.getRotationX();
            constraint.transform.rotationY = child.getRotationY();
            constraint.transform.scaleX = child.getScaleX();
            constraint.transform.scaleY = child.getScaleY();
            float pivotX = child.getPivotX();
            float pivotY = child.getPivotY();
            // A pivot at 0,0 is not stored; any other pivot is copied.
            if (pivotX != 0.0 || pivotY != 0.0) {
                constraint.transform.transformPivotX = pivotX;
                constraint.transform.transformPivotY = pivotY;
            }
            constraint.transform.translationX = child.getTranslationX();
            constraint.transform.translationY = child.getTranslationY();
            constraint.transform.translationZ = child.getTranslationZ();
            // Elevation is copied only when the constraint is already marked to apply it.
            if (constraint.transform.applyElevation) {
                constraint.transform.elevation = child.getElevation();
            }
            if (child instanceof Barrier) {
                Barrier barrier = (Barrier) child;
                constraint.layout.mBarrierAllowsGoneWidgets = barrier.getAllowsGoneWidget();
                constraint.layout.mReferenceIds = barrier.getReferencedIds();
                constraint.layout.mBarrierDirection = barrier.getType();
            }
        }

        switch (displayType) {
            case 1:
                // 00:00:00.000
                p.constrainPercentWidth(R.id.hourText, 0.20f);
                p.constrainPercentWidth(R.id.minuteText, 0.20f);
                p.constrainPercentWidth(R.id.secondText, 0.20f);
                break;
            case 2:
                // 00:00:00
                p.constrainPercentWidth(R.id.hourText, 0.22f);
                p.constrainPercentWidth(R.id.minuteText, 0.22f);
                p.constrainPercentWidth(R.id.secondText, 0.22f);
                break;
            case 3:
                // 00:00
                p.constrainPercentWidth(R.id.hourText, 0.30f);
                p.constrainPercentWidth(R.id.minuteText, 0.30f);
                break;
        }

        // applyTo writes the merged constraints back to the children's layout params. Clearing the
        // stored set afterwards leaves later layout passes to those params.
        p.applyTo(constraintLayout);
        constraintLayout.setConstraintSet(null);
    }

    @Override
    public void setTimeValues(int hourValue, int minuteValue, int secondValue) {
        // A negative value skips its field, and an unchanged value skips a redundant setText.
        // Locale.ENGLISH keeps ASCII digits whatever the device locale, and %02d pads, so 7
        // becomes "07" and 12 stays "12".
        if (hourValue >= 0 && lastHour != hourValue) {
            lastHour = hourValue;
            hourText.setText(String.format(Locale.ENGLISH, "%02d", hourValue));
        }
        if (minuteValue >= 0 && lastMinute != minuteValue) {
            lastMinute = minuteValue;
            minuteText.setText(String.format(Locale.ENGLISH, "%02d", minuteValue));
        }
        if (secondValue >= 0 && lastSecond != secondValue) {
            lastSecond = secondValue;
            secondText.setText(String.format(Locale.ENGLISH, "%02d", secondValue));
        }
    }

    @Override
    public void setMillisecondValue(int millisecond) {
        millisecondText.setMillisecondText(millisecond);
    }


    public final void initView(Context context) {
        // Passing true attaches the inflated views as children of this view, so the findViewById
        // calls below resolve against it.
        LayoutInflater.from(context).inflate(R.layout.layout_float_digital_clock, this, true);

        backgroundView = findViewById(R.id.backgroundView);
        hourText = findViewById(R.id.hourText);
        minuteText = findViewById(R.id.minuteText);
        secondText = findViewById(R.id.secondText);
        millisecondText = findViewById(R.id.millisecondText);
        firstColon = findViewById(R.id.firstColon);
        secondColon = findViewById(R.id.secondColon);
        millisecondSeparator = findViewById(R.id.millisecondSeparator);
        dateText = findViewById(R.id.dateText);

        firstColon.setText(":");
        secondColon.setText(":");
        millisecondSeparator.setText("");

        // With milliseconds shown, the digit fields take the narrower 0.20 width (display type 1),
        // leaving room for the millisecond field. Otherwise they take 0.22 (display type 2).
        if (AppSetting.getInstance().isShowMillisecond()) {
            millisecondText.setVisibility(VISIBLE);
            millisecondSeparator.setVisibility(VISIBLE);
            setPercentWidth(1);

        } else {
            millisecondText.setVisibility(View.GONE);
            millisecondSeparator.setVisibility(View.GONE);
            setPercentWidth(2);
        }

        AppSetting.getInstance().isShowDate();
        if (AppSetting.getInstance().isShowDate()) {
            dateText.setVisibility(VISIBLE);
        } else {
            dateText.setVisibility(GONE);
        }

        // Seconds and their colon are made visible whatever the settings, so the
        // hour-and-minute-only type 3 widths are not chosen here.
        secondText.setVisibility(VISIBLE);
        secondColon.setVisibility(VISIBLE);
    }

    @Override
    public void setBackgroundAlpha(float alpha) {
        backgroundView.setAlpha(alpha);
    }

    @Override
    public void setDate(String date) {
        // When loadCurrentSkin returns null, each '-' in the date becomes a space, so "a-b" shows
        // as "a b". With a skin loaded, the text is shown unchanged. date must be non-null.
        if (BaseApplication.loadCurrentSkin() == null) {
            date = date.replace("-", " ");
        }
        dateText.setText(date);
    }

    @Override
    public void setSkin(Skin skin) {
        String skinPath;
        String backgroundColor = skin.getBackgroundColor();
        String backgroundImage = skin.getBackgroundImage();

        // Both loads share center-crop plus 16 px rounded corners. When the skin has both a color
        // and an image, both requests target backgroundView and Glide cancels the earlier one, so
        // the image is what remains.
        RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(16));
        if (!StringUtils.isEmpty(backgroundColor)) {
            Glide.with(this).load(new ColorDrawable(Color.parseColor(backgroundColor))).apply(options).into(backgroundView);
        }

        if(!StringUtils.isEmpty(backgroundImage)) {
            if (backgroundImage.contains(AppUtils.getAppPackageName())) {
                skinPath = backgroundImage;
            } else {
                String parentBundle = skin.getParentBundle();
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

        String clockFont = skin.getFontClock();

        hourText.setTypeface(clockFont);
        minuteText.setTypeface(clockFont);
        secondText.setTypeface(clockFont);
        firstColon.setTypeface(clockFont);
        secondColon.setTypeface(clockFont);
        millisecondText.setTypeface(clockFont);
        millisecondSeparator.setTypeface(clockFont);
        if ("system_font".equals(skin.getFontFamily())) {
            dateText.setTypeface(skin.getFontClock());
        } else {
            dateText.setTypeface(skin.getFontFamily());
        }

        String clockColor = skin.getClockColor();
        // The clock color is optional: null leaves the current digit colors. A non-null value,
        // like getFontColor below, must be a string Color.parseColor accepts, or it throws
        // IllegalArgumentException.
        if (clockColor != null) {
            int clockColor2 = Color.parseColor(clockColor);
            hourText.setTextColor(clockColor2);
            minuteText.setTextColor(clockColor2);
            secondText.setTextColor(clockColor2);
            firstColon.setTextColor(clockColor2);
            secondColon.setTextColor(clockColor2);
            millisecondText.setTextColor(clockColor2);
            millisecondSeparator.setTextColor(clockColor2);
        }

        int fontColor = Color.parseColor(skin.getFontColor());
        dateText.setTextColor(fontColor);
    }

    @Override
    public void setTextAlpha(float alpha) {
        // Text alpha is set per view and leaves backgroundView alone, whose alpha
        // setBackgroundAlpha controls separately.
        hourText.setAlpha(alpha);
        minuteText.setAlpha(alpha);
        secondText.setAlpha(alpha);
        firstColon.setAlpha(alpha);
        secondColon.setAlpha(alpha);
        millisecondText.setAlpha(alpha);
        dateText.setAlpha(alpha);
    }

    @Override
    public void setTvDateVisible(boolean visible) {
        AppSetting.getInstance().isShowDate();
        // Visibility follows the date setting stored in AppSetting.
        if (AppSetting.getInstance().isShowDate()) {
            dateText.setVisibility(VISIBLE);
        } else {
            dateText.setVisibility(GONE);
        }
    }
}
