/*
 * Draws a battery gauge from the measured size. Style 0 is a horizontal outline with the tip on
 * the right and a fill growing left to right whose color follows the charge level. Any other style
 * is a vertical outline with the tip on top, filled from the bottom in the outline color. XML
 * attributes set the starting color, style, power and level colors; setColor and setPower change
 * them later and trigger a redraw.
 */
package com.briroria.welverex.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.briroria.welverex.R;

public class BatteryView extends View {
    /**
     * 电池的电量
     */
    public int power = 100;
    /**
     * 样式,0圆角，1矩形
     */
    public int style;
    /**
     * 画笔和电池的颜色
     */
    public int color;
    /**
     * 控件的高
     */
    public int height;
    /**
     * 控件的宽
     */
    public int width;

    public int lowPowerColor;

    public int midPowerColor;

    public int highPowerColor;

    /**
     * Built this way, color and all level colors stay 0, which is transparent, so nothing is
     * visible until setColor is called.
     */
    public BatteryView(Context context) {
        super(context);
    }


    public int getPower() {
        return power;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (style == 0) {
            Paint paint = new Paint();
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            /**
             * 画出电池
             */
            float sw = width / 20.0f;
            float sw2 = sw / 2;
            paint.setStrokeWidth(sw);
            // 画一个一半颜色一半空的框
            RectF rectF = new RectF(sw2,  sw2, width - sw - sw - sw2, height - sw2);

            canvas.drawRoundRect(rectF, 5, 5, paint);
            // 画里面的黑芯
            paint.setStrokeWidth(0);
            paint.setStyle(Paint.Style.FILL);
            // 电池的头在右边

            float s = (width -  sw - sw ) * power / 100f;
            RectF rectF2 = new RectF( sw,  sw, s, height - sw);

            // 0 to 10 uses the low color, 11 to 30 the mid color, and above 30 the high color,
            // which setColor overwrites.
            if (power <= 10) {
                paint.setColor(lowPowerColor);
            }
            if (power > 10 && power <= 30) {
                paint.setColor(midPowerColor);
            }
            if (power > 30) {
                paint.setColor(highPowerColor);
            }
            canvas.drawRect(rectF2, paint);

            // 画个头
            RectF rectF3 = new RectF(width - sw - sw, height * 0.3f, width, height * 0.7f);
            paint.setColor(color);
            canvas.drawRect(rectF3, paint);
        } else {
            Paint paint = new Paint();
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            /**
             * 画出电池
             */
            float sw = height / 20.0f;
            float sw2 = sw / 2;
            paint.setStrokeWidth(sw);
            // 电池头的高度，取整
            int top = (int) (0.5f + sw);
            // 画一个一半颜色一半空的框
            RectF rectF = new RectF(sw2,  top + sw2, width - sw2, height - sw2);
            canvas.drawRect(rectF, paint);
            // 画里面的黑芯
            paint.setStrokeWidth(0);
            // 电池的头在上面
            float s = (height - top - sw) * (100 - power) / 100f;
            RectF rectF2 = new RectF(sw, top + sw + s, width - sw, height - sw);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(rectF2, paint);
            // 画个头
            RectF rectF3 = new RectF(width / 4f, 0, width * 0.75f, top);
            canvas.drawRect(rectF3, paint);
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // width and height are only valid after measuring; the constructor's reads return 0
        // because nothing has been measured yet.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by raw index into the Battery styleable, so the indexes must follow
        // that styleable's declared attribute order.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Battery);
        color = a.getColor(2, Color.WHITE);
        style = a.getInt(4, 0);
        power = a.getInt(5, 100);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        lowPowerColor = a.getColor(0, Color.parseColor("#FF2E2E"));
        midPowerColor = a.getColor(1, Color.parseColor("#FFD64B"));
        highPowerColor = a.getColor(3, Color.WHITE);
        a.getInt(6, 5);
        a.recycle();
    }

    public void setColor(int color) {
        // The high-charge fill follows the outline color, so a skin color tints any charge above
        // 30.
        this.color = color;
        this.highPowerColor = color;
        invalidate();
    }

    public void setPower(int power) {
        this.power = power;
        // Negative input is shown as full, e.g. −1 becomes 100; values above 100 are not clamped.
        if (power < 0) {
            this.power = 100;
        }
        invalidate();
    }


}
