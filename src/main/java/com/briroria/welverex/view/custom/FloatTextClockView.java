/*
 * Shows the time as a floating word-style clock: a grid of 23 text cells whose words are drawn in
 * a highlight colour or dimmed to match the current time, with an optional date line and a skin
 * background. setSkin must run first. It binds the inflated cells, groups them into nine minute
 * cells, twelve indexed labels and a five-row grid, and applies the font, colours and background.
 * setTimeValues then recolours those groups, and onMeasure uses the grid to choose one text size
 * that fits every row and the grid height. Until setSkin runs, the grid is null and measuring
 * leaves text sizes alone.
 */
package com.briroria.welverex.view.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.briroria.welverex.R;
import com.briroria.welverex.entity.Skin;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import setting.AppSetting;

import textclock.TextClockHelper;

import app.clock2.TypefaceCache;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class FloatTextClockView extends BaseFloatClockView {

    public ImageView backgroundView;
    public TextView text1;
    public TextView text2;
    public TextView text3;
    public TextView text4;
    public TextView text5;
    public TextView text6;
    public TextView text7;
    public TextView text8;
    public TextView text9;
    public TextView text10;
    public TextView text11;
    public TextView text12;
    public TextView text13;
    public TextView text14;
    public TextView text15;
    public TextView text16;
    public TextView text17;
    public TextView text18;
    public TextView text19;
    public TextView text20;
    public TextView text21;
    public TextView text22;
    public TextView text23;
    public DigitalTextView2 dateView;

    /**
     * Every grid cell, which setSkin uses for font and single-line setup and setTextAlpha uses for
     * alpha; dateView is not part of it.
     */
    public List<TextView> allTextViews = new ArrayList<>();
    /**
     * Colour strings from the skin, parsed with Color.parseColor on every recolour, so setSkin
     * must have set them before setTimeValues runs.
     */
    public String selectTextColor;
    public String normalTextColor;
    /**
     * Minute cells lit by the latest setTimeValues call; cleared and rebuilt on each call.
     */
    public List<TextView> highlightedViews = new ArrayList<>();
    /**
     * Passed to TextClockHelper.selectTimeViews; whatever it holds afterwards is drawn in the
     * selected colour, and every other label is dimmed.
     */
    public List<TextView> timeViews = new ArrayList<>();
    /**
     * The nine cells setTimeValues may light for the minute; any of them not in highlightedViews
     * is dimmed.
     */
    public List<TextView> digitViews = new ArrayList<>();
    /**
     * Keyed by each minute cell's text as read in setSkin; cells with equal text keep only the
     * last one added.
     */
    public Map<String, TextView> digitsByText = new HashMap<>();
    /**
     * Five rows of 5, 4, 5, 5 and 4 cells, used only for text sizing; null until setSkin runs.
     */
    public TextView[][] digitGrid;
    /**
     * Labels text11 to text22 keyed 1 to 12 in order, handed to the helper for lookup.
     */
    public SparseArray<TextView> labelsByIndex = new SparseArray<>();
    public List<TextView> labelViews = new ArrayList<>();

    public FloatTextClockView(Context context) {
        super(context);
        initView(context);
    }

    public FloatTextClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FloatTextClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The layout is attached to this view here, but the cells are looked up only in setSkin.
     */
    public final void initView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.view_float_text_clock, this, true);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 按可用宽高计算能放下整个文字表格的最大字号
        if (digitGrid != null) {
            // Text width grows in proportion to text size, so each cell is measured at 100 px and
            // the fitting size is found by ratio; the smallest limit over all rows and the height
            // wins.
            int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
            int maxHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) findViewById(R.id.main_layout).getLayoutParams();
            int availableWidth = maxWidth - layoutParams.leftMargin - layoutParams.rightMargin;
            // The date line is given 10.5% of the full width while shown; a 1000 px width gives
            // round(1000 × 0.35 × 0.3) = 105 px.
            int dateHeight = dateView.getVisibility() == View.GONE ? 0 : Math.round(maxWidth * 0.35f * 0.3f);
            int availableHeight = maxHeight - dateHeight - layoutParams.topMargin - layoutParams.bottomMargin;
            if (availableWidth > 0 && availableHeight > 0) {
                // The main layout is kept no taller than two thirds of its width or the space
                // left. The height goes into its layout params before super.onMeasure, so the
                // children are measured with it.
                layoutParams.height = Math.min(Math.round(availableWidth * 2 / 3f), availableHeight);
                // The gap between cells is 1.5% of the width, at least 1 px, and rows reuse it; a
                // 1000 px width gives 15.
                float cellHorizontalMargin = Math.max(1, 0.015f * availableWidth);
                float cellVerticalMargin = cellHorizontalMargin;
                float maxTextSize = Float.MAX_VALUE;
                Paint paint = new Paint();
                float maxCellHeight = 0;
                for (TextView[] textViews : digitGrid) {
                    float rowTextWidth = 0;
                    for (TextView textView : textViews) {
                        paint.set(textView.getPaint());
                        paint.setTextSize(100);
                        // Measured at 100 px with a copy of the cell's own paint, so each cell's
                        // typeface counts.
                        float textWidth = paint.measureText(textView.getText().toString());
                        rowTextWidth += textWidth;
                        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                        float cellHeight = fontMetrics.bottom - fontMetrics.top;
                        maxCellHeight = Math.max(maxCellHeight, cellHeight);
                    }
                    if (rowTextWidth > 0) {
                        // Space left for text after the gaps and one extra pixel per cell. With
                        // width 1000, five cells and gap 15: 1000 − 60 − 5 = 935; a row measuring
                        // 1870 at size 100 fits at 935 × 100 / 1870 = 50 px.
                        float remainWidth = availableWidth - cellHorizontalMargin * (textViews.length - 1) - textViews.length;
                        float margin = remainWidth * 100 / rowTextWidth;
                        maxTextSize = Math.min(maxTextSize, margin);
                    }
                }
                if (maxCellHeight > 0) {
                    // Same ratio for height, using the tallest line times the row count. With
                    // height 667, five rows and gap 15: 667 − 60 − 5 = 602; a line height of 120
                    // at size 100 gives 602 × 100 / 600 ≈ 100, so the width limit of 50 wins.
                    float remainingHeight = layoutParams.height - cellVerticalMargin * (digitGrid.length - 1) - digitGrid.length;
                    float fitHeight = remainingHeight * 100 / (maxCellHeight * digitGrid.length);
                    maxTextSize = Math.min(maxTextSize, fitHeight);
                }
                // Floored at 1 px so a tiny or negative result never reaches the cells.
                float newTextSize = Math.max(1f, maxTextSize);
                for (TextView[] textViews : digitGrid) {
                    for (TextView textView : textViews) {
                        // Only sizes differing by more than 0.01 px are set, because setTextSize
                        // requests a new layout and rewriting an unchanged size would cause
                        // another measure pass.
                        if (Math.abs(textView.getTextSize() - newTextSize) > 0.01f) {
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
                        }
                    }
                }
            }
        }
        // Runs after sizing so the children are measured with the new text size and layout height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置文字的透明度
     */
    @Override
    public void setTextAlpha(float alpha) {
        // Neither dateView nor the background image is affected.
        for (TextView tv : allTextViews) {
            tv.setAlpha(alpha);
        }
    }

    /**
     * 设置文字的高亮状态
     */
    @Override
    public void setTimeValues(int hour, int minute, int second) {
        // 高亮
        TextClockHelper.selectTimeViews(hour, minute, timeViews, labelsByIndex);
        // Each minute 0–59 falls in exactly one band below: 58–2, 3–7, 8–12, 13–17, 18–25, 26–35,
        // 36–42, 43–47, 48–52 and 53–57. Minute 20 lights text6, text8 and text10; minute 40
        // lights text6, text8 and text9.
        highlightedViews.clear();
        // This band wraps the hour, so it joins 58–59 and 0–2 with OR instead of AND.
        if (minute >= 58 || minute <= 2) {
            highlightedViews.add(text23);
        }
        // text10 is lit in every band from 3 to 35, and text9 in every band from 36 to 57.
        if (minute >= 3 && minute <= 7) {
            highlightedViews.add(text7);
            highlightedViews.add(text8);
            highlightedViews.add(text10);
        }
        if (minute >= 8 && minute <= 12) {
            highlightedViews.add(text4);
            highlightedViews.add(text8);
            highlightedViews.add(text10);
        }
        if (minute >= 13 && minute <= 17) {
            highlightedViews.add(text5);
            highlightedViews.add(text10);
        }
        if (minute >= 18 && minute <= 25) {
            highlightedViews.add(text6);
            highlightedViews.add(text8);
            highlightedViews.add(text10);
        }
        if (minute >= 26 && minute <= 35) {
            highlightedViews.add(text3);
            highlightedViews.add(text10);
        }
        if (minute >= 36 && minute <= 42) {
            highlightedViews.add(text6);
            highlightedViews.add(text8);
            highlightedViews.add(text9);
        }
        if (minute >= 43 && minute <= 47) {
            highlightedViews.add(text5);
            highlightedViews.add(text9);
        }
        if (minute >= 48 && minute <= 52) {
            highlightedViews.add(text4);
            highlightedViews.add(text8);
            highlightedViews.add(text9);
        }
        if (minute >= 53 && minute <= 57) {
            highlightedViews.add(text7);
            highlightedViews.add(text8);
            highlightedViews.add(text9);
        }

        // 分钟数字未选择字
        Collection<TextView> toDimDigits = (Collection<TextView>) CollectionUtils.subtract(digitViews, highlightedViews);
        // Every minute cell not lit this time goes back to the normal colour with no glow, which
        // clears cells lit on the previous call.
        for (TextView tv : toDimDigits) {
            tv.setTextColor(Color.parseColor(normalTextColor));
            tv.setShadowLayer(0, 0, 0, Color.parseColor(normalTextColor));
        }

        // 分钟数字选择字
        for (TextView tv : highlightedViews) {
            // Lit cells get the selected colour plus a glow of radius 15 in that colour.
            tv.setTextColor(Color.parseColor(selectTextColor));
            tv.setShadowLayer(15, 0, 0, Color.parseColor(selectTextColor));
        }

        // 未选择的时间: 点钟，分钟
        toDimDigits = (Collection<TextView>) CollectionUtils.subtract(labelViews, timeViews);
        // Labels outside timeViews are dimmed the same way the minute cells are, before timeViews
        // are lit.
        for (TextView tv : toDimDigits) {
            tv.setTextColor(Color.parseColor(normalTextColor));
            tv.setShadowLayer(0, 0, 0, Color.parseColor(normalTextColor));
        }

        // 选择时间: 点钟，分钟
        for (TextView tv : timeViews) {
            tv.setTextColor(Color.parseColor(selectTextColor));
            tv.setShadowLayer(15, 0, 0, Color.parseColor(selectTextColor));
        }
    }

    @Override
    public void setMillisecondValue(int millisecond) {
        // do nothing
    }

    @Override
    public void setSize(int width, int height) {
        // do nothing
    }

    /**
     * The value is ignored; requesting layout lets onMeasure work out the fitted size again from
     * the space available.
     */
    public void setTextSize(float textSize) {
        requestLayout();
    }

    @Override
    public void setTvDateVisible(boolean visible) {
        // Visibility follows the stored app setting; onMeasure reserves date height only while
        // dateView is not GONE.
        if (AppSetting.getInstance().isShowDate()) {
            dateView.setVisibility(View.VISIBLE);
        } else {
            dateView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDate(String dateStr) {
        dateView.setText(dateStr);
    }

    @Override
    public void setSkin(Skin skin) {
        // Colours are stored first because the steps below and setTimeValues parse them.
        selectTextColor = skin.getSelectTextColor();
        normalTextColor = skin.getNormalTextColor();

        // Cells are looked up here, not in initView, so every other method that touches them needs
        // setSkin to have run.
        backgroundView = findViewById(R.id.b_bg);
        text1 = findViewById(R.id.tv_1);
        text2 = findViewById(R.id.tv_2);
        text3 = findViewById(R.id.tv_3);
        text4 = findViewById(R.id.tv_4);
        text5 = findViewById(R.id.tv_5);
        text6 = findViewById(R.id.tv_6);
        text7 = findViewById(R.id.tv_7);
        text8 = findViewById(R.id.tv_8);
        text9 = findViewById(R.id.tv_9);
        text10 = findViewById(R.id.tv_10);
        text11 = findViewById(R.id.tv_11);
        text12 = findViewById(R.id.tv_12);
        text13 = findViewById(R.id.tv_13);
        text14 = findViewById(R.id.tv_14);
        text15 = findViewById(R.id.tv_15);
        text16 = findViewById(R.id.tv_16);
        text17 = findViewById(R.id.tv_17);
        text18 = findViewById(R.id.tv_18);
        text19 = findViewById(R.id.tv_19);
        text20 = findViewById(R.id.tv_20);
        text21 = findViewById(R.id.tv_21);
        text22 = findViewById(R.id.tv_22);
        text23 = findViewById(R.id.tv_23);
        dateView = findViewById(R.id.tv_weekday);

        // 时间文字组
        digitViews.add(text3);
        digitViews.add(text4);
        digitViews.add(text5);
        digitViews.add(text6);
        digitViews.add(text7);
        digitViews.add(text8);
        digitViews.add(text9);
        digitViews.add(text10);
        digitViews.add(text23);
        // Keys are the texts the cells hold from the layout at this point.
        for (TextView textView : digitViews) {
            digitsByText.put(textView.getText().toString(), textView);
        }

        labelViews.add(text11);
        labelViews.add(text12);
        labelViews.add(text13);
        labelViews.add(text14);
        labelViews.add(text15);
        labelViews.add(text16);
        labelViews.add(text17);
        labelViews.add(text18);
        labelViews.add(text19);
        labelViews.add(text20);
        labelViews.add(text21);
        labelViews.add(text22);

        // text11 maps to 1 and text22 to 12.
        for (int i = 0; i < labelViews.size(); i++) {
            labelsByIndex.put(i + 1, labelViews.get(i));
        }

        // 所有文字组
        allTextViews.add(text1);
        allTextViews.add(text2);
        allTextViews.add(text3);
        allTextViews.add(text4);
        allTextViews.add(text5);
        allTextViews.add(text6);
        allTextViews.add(text7);
        allTextViews.add(text8);
        allTextViews.add(text9);
        allTextViews.add(text10);
        allTextViews.add(text11);
        allTextViews.add(text12);
        allTextViews.add(text13);
        allTextViews.add(text14);
        allTextViews.add(text15);
        allTextViews.add(text16);
        allTextViews.add(text17);
        allTextViews.add(text18);
        allTextViews.add(text19);
        allTextViews.add(text20);
        allTextViews.add(text21);
        allTextViews.add(text22);
        allTextViews.add(text23);

        // 表格
        digitGrid = new TextView[][]{
                new TextView[]{text1, text2, text3, text4, text5},
                new TextView[]{text6, text7, text8, text9},
                new TextView[]{text10, text11, text12, text13, text14},
                new TextView[]{text15, text16, text17, text18, text19},
                new TextView[]{text20, text21, text22, text23}
        };

        // The font comes from TypefaceCache and goes to every cell; single-line mode makes each
        // cell's width in onMeasure that of one line of text.
        String fontFamily = skin.getFontFamily();
        Typeface typeface = TypefaceCache.loadTypeface(fontFamily);
        dateView.setTypeface(fontFamily);
        for (TextView tv : allTextViews) {
            tv.setTypeface(typeface);
            tv.setSingleLine(true);
        }

        // text1 and text2 are in neither the minute nor the label group, so setTimeValues never
        // changes the colour and glow set here.
        text1.setTextColor(Color.parseColor(selectTextColor));
        text2.setTextColor(Color.parseColor(selectTextColor));
        dateView.setTextColor(Color.parseColor(selectTextColor));
        text1.setShadowLayer(15, 0, 0, Color.parseColor(selectTextColor));
        text2.setShadowLayer(15, 0, 0, Color.parseColor(selectTextColor));

        AppSetting.getInstance().isShowDate();
        if (AppSetting.getInstance().isShowDate()) {
            dateView.setVisibility(View.VISIBLE);
        } else {
            dateView.setVisibility(View.GONE);
        }

        // A background path that contains the app package name is loaded as given; any other is
        // taken as an asset file under the skin's folder.
        if (!StringUtils.isEmpty(skin.getBackgroundImage())) {
            // Center-crop first, then round the corners with a 16 px radius.
            RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(16));
            String imageFile;
            if (skin.getBackgroundImage().contains(AppUtils.getAppPackageName())) {
                imageFile = skin.getBackgroundImage();
            } else {
                String parentBundle = skin.getParentBundle();
                if (StringUtils.isEmpty(parentBundle)) {
                    imageFile = new StringBuilder()
                            .append("file:///android_asset/skins/skin_")
                            .append(skin.getName())
                            .append("/")
                            .append(skin.getBackgroundImage())
                            .toString();
                } else {
                    imageFile = new StringBuilder()
                            .append("file:///android_asset/skins/skin_")
                            .append(parentBundle)
                            .append("/")
                            .append(skin.getBackgroundImage())
                            .toString();
                }
            }
            Glide.with(this)
                    .load(imageFile)
                    .apply(options)
                    .into(backgroundView);
            // A new layout pass is requested once the image load has started.
            requestLayout();
        }
    }

    @Override
    public void setBackgroundAlpha(float alpha) {
        // backgroundView is bound in setSkin, so that must have run first.
        backgroundView.setAlpha(alpha);
    }

}
