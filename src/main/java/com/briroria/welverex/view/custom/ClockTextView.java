/*
 * Lights up words of a text clock: each setTime paints some of 23 text views in the selected
 * colour with a glow and the rest in the normal colour. Nine word views are looked up by their
 * displayed text and picked from the minute range, while twelve further views are keyed 1 to 12
 * and picked by TextClockHelper. The first two views belong to neither group, so setSkin paints
 * them selected once and setTime leaves them alone. setSkin must run before setTime, because the
 * colour strings setTime parses are only assigned there.
 */
package com.briroria.welverex.view.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.CollectionUtils;
import com.briroria.welverex.R;
import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.entity.Skin;

import app.clock2.TypefaceCache;

import textclock.TextClockHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description : 时钟 view
 */
public class ClockTextView extends BaseClockView {
    /**
     * Every view found in initViews; setSkin applies the typeface to this whole list.
     */
    public List<TextView> allDigitViews = new ArrayList<>();
    /**
     * Rebuilt on every setTime call; the local variable of the same name there is this list.
     */
    public List<TextView> activeViews = new ArrayList<>();
    /**
     * Passed to TextClockHelper in setTime; nothing in this class clears it.
     */
    public List<TextView> previousActiveViews = new ArrayList<>();
    public List<TextView> wordViews = new ArrayList<>();
    public List<TextView> secondaryViews = new ArrayList<>();
    // 字体颜色
    public String selectedTextColor;
    /**
     * Both colour strings stay null until setSkin assigns them, and setTime parses them with
     * Color.parseColor on every call.
     */
    public String normalTextColor;
    public ConstraintLayout textLayout;
    public TextView digitView01;
    public TextView digitView02;
    public TextView digitView03;
    public TextView digitView04;
    public TextView digitView05;
    public TextView digitView06;
    public TextView digitView07;
    public TextView digitView08;
    public TextView digitView09;
    public TextView digitView10;
    public TextView digitView11;
    public TextView digitView12;
    public TextView digitView13;
    public TextView digitView14;
    public TextView digitView15;
    public TextView digitView16;
    public TextView digitView17;
    public TextView digitView18;
    public TextView digitView19;
    public TextView digitView20;
    public TextView digitView21;
    public TextView digitView22;
    public TextView digitView23;
    /**
     * Keyed by the text each word view shows right after inflation; two views with equal text
     * would leave only the later one in the map.
     */
    public Map<String, TextView> textViewsByText = new HashMap<>();
    /**
     * Keys run 1 to 12 in list order: digitView11 is key 1 and digitView22 is key 12.
     */
    public SparseArray<TextView> textViewsByIndex = new SparseArray<>();

    public ClockTextView(Context context) {
        super(context);
        initViews(context);
    }

    public ClockTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ClockTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.clock_view_text, this, true);
        textLayout = findViewById(R.id.clock_text_view_text);
        digitView01 = findViewById(R.id.clock_text_digit_01);
        digitView02 = findViewById(R.id.clock_text_digit_02);
        digitView03 = findViewById(R.id.clock_text_digit_03);
        digitView04 = findViewById(R.id.clock_text_digit_04);
        digitView05 = findViewById(R.id.clock_text_digit_05);
        digitView06 = findViewById(R.id.clock_text_digit_06);
        digitView07 = findViewById(R.id.clock_text_digit_07);
        digitView08 = findViewById(R.id.clock_text_digit_08);
        digitView09 = findViewById(R.id.clock_text_digit_09);
        digitView10 = findViewById(R.id.clock_text_digit_10);
        digitView11 = findViewById(R.id.clock_text_digit_11);
        digitView12 = findViewById(R.id.clock_text_digit_12);
        digitView13 = findViewById(R.id.clock_text_digit_13);
        digitView14 = findViewById(R.id.clock_text_digit_14);
        digitView15 = findViewById(R.id.clock_text_digit_15);
        digitView16 = findViewById(R.id.clock_text_digit_16);
        digitView17 = findViewById(R.id.clock_text_digit_17);
        digitView18 = findViewById(R.id.clock_text_digit_18);
        digitView19 = findViewById(R.id.clock_text_digit_19);
        digitView20 = findViewById(R.id.clock_text_digit_20);
        digitView21 = findViewById(R.id.clock_text_digit_21);
        digitView22 = findViewById(R.id.clock_text_digit_22);
        digitView23 = findViewById(R.id.clock_text_digit_23);

        wordViews.add(digitView03);
        wordViews.add(digitView04);
        wordViews.add(digitView05);
        wordViews.add(digitView06);
        wordViews.add(digitView07);
        wordViews.add(digitView08);
        wordViews.add(digitView09);
        wordViews.add(digitView10);
        wordViews.add(digitView23);
        // 以控件上的文字为键
        for (TextView textView : wordViews) {
            textViewsByText.put(textView.getText().toString(), textView);
        }

        secondaryViews.add(digitView11);
        secondaryViews.add(digitView12);
        secondaryViews.add(digitView13);
        secondaryViews.add(digitView14);
        secondaryViews.add(digitView15);
        secondaryViews.add(digitView16);
        secondaryViews.add(digitView17);
        secondaryViews.add(digitView18);
        secondaryViews.add(digitView19);
        secondaryViews.add(digitView20);
        secondaryViews.add(digitView21);
        secondaryViews.add(digitView22);
        // 以 1 开始的序号为键
        for (int i = 0; i < secondaryViews.size(); i++) {
            textViewsByIndex.put(i + 1, secondaryViews.get(i));
        }

        allDigitViews.add(digitView01);
        allDigitViews.add(digitView02);
        allDigitViews.add(digitView03);
        allDigitViews.add(digitView04);
        allDigitViews.add(digitView05);
        allDigitViews.add(digitView06);
        allDigitViews.add(digitView07);
        allDigitViews.add(digitView08);
        allDigitViews.add(digitView09);
        allDigitViews.add(digitView10);
        allDigitViews.add(digitView11);
        allDigitViews.add(digitView12);
        allDigitViews.add(digitView13);
        allDigitViews.add(digitView14);
        allDigitViews.add(digitView15);
        allDigitViews.add(digitView16);
        allDigitViews.add(digitView17);
        allDigitViews.add(digitView18);
        allDigitViews.add(digitView19);
        allDigitViews.add(digitView20);
        allDigitViews.add(digitView21);
        allDigitViews.add(digitView22);
        allDigitViews.add(digitView23);
    }
    
    @Override
    public void setTime(int hour, int minute, int second) {
        // 记录 hour，minute，second 数据
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        // TextClockHelper receives hour, minute, previousActiveViews and the index map. Whatever
        // previousActiveViews holds afterwards is painted as selected below.
        TextClockHelper.selectTimeViews(hour, minute, previousActiveViews, textViewsByIndex);

        // Reuses the field list, cleared on the next line, so no new list is built per call.
        List<TextView> activeViews = this.activeViews;
        Map<String, TextView> hashMap = this.textViewsByText;
        activeViews.clear();
        // Each minute from 0 to 59 matches exactly one range below; any value above 57 or below 3,
        // including out-of-range ones, takes the first, wrapping range.
        final BaseApplication application = BaseApplication.instance;
        // 按分钟所在区间选出需要点亮的文字
        if (minute >= 58 || minute <= 2) {
            activeViews.add(hashMap.get(application.getString(2131820930)));
        }
        if (minute >= 3 && minute <= 7) {
            // The ranges mirror around the half hour: 3 to 7 and 53 to 57, 8 to 12 and 48 to 52,
            // 13 to 17 and 43 to 47, 18 to 25 and 36 to 42 share their leading words and differ
            // only in the last, resource 2131820941 before the half and 2131820947 after it.
            activeViews.add(hashMap.get(application.getString(2131820933)));
            activeViews.add(hashMap.get(application.getString(2131820938)));
            activeViews.add(hashMap.get(application.getString(2131820941)));
        }
        if (minute >= 8 && minute <= 12) {
            activeViews.add(hashMap.get(application.getString(2131820945)));
            activeViews.add(hashMap.get(application.getString(2131820938)));
            activeViews.add(hashMap.get(application.getString(2131820941)));
        }
        if (minute >= 13 && minute <= 17) {
            activeViews.add(hashMap.get(application.getString(2131820942)));
            activeViews.add(hashMap.get(application.getString(2131820941)));
        }
        if (minute >= 18 && minute <= 25) {
            activeViews.add(hashMap.get(application.getString(2131820949)));
            activeViews.add(hashMap.get(application.getString(2131820938)));
            activeViews.add(hashMap.get(application.getString(2131820941)));
        }
        if (minute >= 26 && minute <= 35) {
            // 26 to 35 is the only ten-minute-wide range; e.g. minute 30 selects these two words.
            activeViews.add(hashMap.get(application.getString(2131820935)));
            activeViews.add(hashMap.get(application.getString(2131820941)));
        }
        if (minute >= 36 && minute <= 42) {
            activeViews.add(hashMap.get(application.getString(2131820949)));
            activeViews.add(hashMap.get(application.getString(2131820938)));
            activeViews.add(hashMap.get(application.getString(2131820947)));
        }
        if (minute >= 43 && minute <= 47) {
            activeViews.add(hashMap.get(application.getString(2131820942)));
            activeViews.add(hashMap.get(application.getString(2131820947)));
        }
        if (minute >= 48 && minute <= 52) {
            activeViews.add(hashMap.get(application.getString(2131820945)));
            activeViews.add(hashMap.get(application.getString(2131820938)));
            activeViews.add(hashMap.get(application.getString(2131820947)));
        }
        if (minute >= 53 && minute <= 57) {
            activeViews.add(hashMap.get(application.getString(2131820933)));
            activeViews.add(hashMap.get(application.getString(2131820938)));
            activeViews.add(hashMap.get(application.getString(2131820947)));
        }
        // 前面没激活的设置未激活颜色
        for (TextView textView : (Collection<TextView>) CollectionUtils.subtract(this.wordViews, this.activeViews)) {
            // subtract keeps the word views not in activeViews; they get the normal colour and a
            // zero-radius shadow, which removes any earlier glow.
            textView.setTextColor(Color.parseColor(normalTextColor));
            textView.setShadowLayer(0, 0, 0, Color.parseColor(normalTextColor));
        }
        // 设置分钟
        for (TextView textView : this.activeViews) {
            // Painted after the dimming pass, so a selected word always ends up with the selected
            // colour and a 15-pixel glow.
            textView.setTextColor(Color.parseColor(selectedTextColor));
            textView.setShadowLayer(15, 0f, 0f, Color.parseColor(selectedTextColor));
        }
        // 前面没激活的设置未激活颜色
        for (TextView textView : (Collection<TextView>) CollectionUtils.subtract(this.secondaryViews, this.previousActiveViews)) {
            // The twelve-view group follows the same dim-then-select pattern against
            // TextClockHelper's result.
            textView.setTextColor(Color.parseColor(normalTextColor));
            textView.setShadowLayer(0, 0, 0, Color.parseColor(normalTextColor));
        }
        // 设置小时
        for (TextView textView : this.previousActiveViews) {
            textView.setTextColor(Color.parseColor(selectedTextColor));
            textView.setShadowLayer(15, 0f, 0f, Color.parseColor(selectedTextColor));
        }
    }

    @Override
    public void setSkin(Skin skin) {
        super.setSkin(skin);
        // Stored here before any use; setTime re-parses these on each call rather than caching the
        // ints.
        selectedTextColor = skin.getSelectTextColor();
        normalTextColor = skin.getNormalTextColor();
        // 时钟位置
        applyPosition(textLayout, skin.getDeviceLayout().getTextView());
        // 字体样式
        String fontFamily = skin.getFontFamily();
        // One typeface from TypefaceCache is applied to all 23 views.
        Typeface typeface = TypefaceCache.loadTypeface(fontFamily);
        for (TextView item : allDigitViews) {
            item.setTypeface(typeface);
        }
        // digitView01 and digitView02 are in neither group setTime recolours, so this is the only
        // place their selected colour and glow are set.
        digitView01.setTextColor(Color.parseColor(selectedTextColor));
        digitView02.setTextColor(Color.parseColor(selectedTextColor));
        digitView01.setShadowLayer(15, 0f, 0f, Color.parseColor(selectedTextColor));
        digitView02.setShadowLayer(15, 0f, 0f, Color.parseColor(selectedTextColor));
    }
}
