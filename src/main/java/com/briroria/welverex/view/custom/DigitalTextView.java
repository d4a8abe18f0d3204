/*
 * Draws a short text, by default two digits, centred in the view at the largest whole font size
 * that fits its width and its height less 60dp. The fitted size is computed on the first draw
 * after needsMeasure is set and kept in textMetric. onLayout, setTypeface, an empty text and a
 * change of text length set the flag again, so draws in between reuse the cached size and width.
 */
package com.briroria.welverex.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;

import java.util.Locale;
import java.util.Objects;

public class DigitalTextView extends View {

    // 用于自适应字体大小的控件宽高测量
    public static class TextMetric {
        public int textSize;
        public float width;
        public float height;

        @Override
        public String toString() {
            return new StringBuilder("DigitalTextView.TextMetric(")
                    .append("textSize=")
                    .append(this.textSize)
                    .append(", width=")
                    .append(this.width)
                    .append(", height=")
                    .append(this.height)
                    .append(")")
                    .toString();
        }
    }

    public Typeface typeface = Typeface.DEFAULT;
    public int textColor = Color.parseColor("#07f7b0");
    public CharSequence text = "00";
    public int textValue = 0;
    public boolean needsMeasure = true;    // 是否需要重新测量字体大小
    public Paint paint = new Paint();

    // 文本符合高宽对应的高宽、文字大小
    public TextMetric textMetric = new TextMetric();

    public DigitalTextView(Context context) {
        super(context);
    }

    public DigitalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DigitalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getTextColor() {
        return this.textColor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A colour of 0 is fully transparent black, so both checks skip drawing text that could
        // not be seen.
        if (typeface == null || textColor == 0) {
            return;
        }
        // 初始化画笔
        this.paint.setTypeface(typeface);
        this.paint.setColor(textColor);
        this.paint.setStyle(Paint.Style.FILL); // 设置实心
        this.paint.setTextAlign(Paint.Align.LEFT); // 靠左对齐
        this.paint.setAntiAlias(true); // 抗锯齿

        int controlWidth = getWidth();
        int controlHeight = getHeight() - SizeUtils.dp2px(60f); // 上下各预留 30dp 空间，垂直居中绘制

        // 第一次需要自适应缩放字体大小
        if (needsMeasure) {
            // 第一次需要调整字体大小(直接往大加)
            int index = 10; // 测量字体大小从 10 开始
            float textHeight;
            float textWidth;
            TextMetric metric;
            // Grows the size from 10 by one until the ascent exceeds the available height or the
            // text exceeds the width, keeping the last size that fitted; e.g. if 48 fits and 49 is
            // too wide, textSize ends at 48.
            while (true) {
                this.paint.setTextSize(index);
                textHeight = Math.abs(this.paint.getFontMetrics().ascent);
                textWidth = this.paint.measureText(text, 0 , text.length());
                // 如果高宽比控件大，则不往上加
                if (textHeight > controlHeight || textWidth > controlWidth) {
                    break;
                }
                metric = this.textMetric;
                metric.textSize = index;
                metric.width = textWidth;
                metric.height = textHeight;
                index += 1;
            }
            // A view shorter than 60dp has a negative controlHeight, breaks on the first pass and
            // also ends up here at size 10.
            if (index == 10) {
                // 说明字体都放不下，就用最小字号写字，这里兼容一下
                metric = this.textMetric;
                metric.textSize = index;
                metric.width = textWidth;
                metric.height = textHeight;
            }
            String.format(Locale.ENGLISH,"calcAutoTextSize: 控件宽 %d, 控件高 %d", controlWidth, controlHeight);
            Objects.toString(this.textMetric);
            // Cleared so later draws skip the loop until something sets the flag again.
            this.needsMeasure = false;
        }

        // 后面绘制直接用上面计算的字号绘制文字
        TextMetric metric = this.textMetric;
        // 设置字体大小
        this.paint.setTextSize(metric.textSize);
        // 获取测量的字体宽高
        float textWidth = metric.width;
        float textHeight = metric.height;
        // 根据实际绘制的文字宽度为文字居中
        float drawX = (controlWidth - textWidth) / 2;
        // 竖直居中
        float drawY = SizeUtils.dp2px(30f) + controlHeight - (controlHeight - textHeight) / 2;
        // drawY is the baseline: with controlHeight 200 and ascent 120 it is 30dp + 200 - 40, so
        // the glyphs span 40 to 160 inside the area below the top 30dp.
        canvas.drawText(text, 0, text.length(), drawX, drawY, paint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // 当控件重新布局时，需要重新测宽的字体大小
        this.needsMeasure = true;
    }

    public void setText(int value) {
        // Values outside 0 to 99 become 0, and an unchanged value returns without a redraw. %02d
        // pads single digits, e.g. 7 to "07", so the text stays two characters long.
        if (value < 0 || value  > 99) {
            value = 0;
        }
        if (this.textValue == value) {
            return;
        }
        this.textValue = value;
        this.text = String.format(Locale.ENGLISH, "%02d", value);
        invalidate();
    }

    public void setTextColor(int color) {
        // A colour change only redraws; the cached size is kept.
        textColor = color;
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        this.needsMeasure = true;
        this.typeface = typeface;
        invalidate();
    }

    public void setText(String text) {
        // Same-length text such as "12" to "34" keeps the cached size and width; null or empty
        // text falls back to "00" and forces a remeasure.
        if (this.text.equals(text)) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            this.text = "00";
            this.needsMeasure = true;
        } else {
            if (this.text.length() != text.length()) {
                this.needsMeasure = true;
            }
            this.text = text;
        }
        invalidate();
    }
}
