/*
 * Animates a flip-clock card with two stacked DigitalTextView2 children: nextText underneath and
 * currentText on top. setHour and setMinute write the shown value. startFlip fills nextText and
 * starts a Scroller whose Y offset runs from 0 to the view height. dispatchDraw turns that offset
 * into a 0–180° turn about the horizontal center line, drawing two static halves, the turning flap
 * and a shade. When a flip ends, dispatchDraw swaps the two texts and, while flipCount is below
 * targetCount, prepares the next value with incrementValue and starts another, shorter flip.
 */
package com.briroria.welverex.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;
import android.widget.TextView;

import app.clock.UserSession;

import com.briroria.welverex.R;

public class FlipLayout extends FrameLayout {
    public Camera camera = new Camera();
    public Matrix matrix = new Matrix();
    /**
     * Upper and lower halves of the view, set in onLayout and used as clips for each half of the
     * flip.
     */
    public Rect topRect = new Rect(), bottomRect = new Rect();
    public DigitalTextView2 currentText, nextText;


    public boolean isHourMode; //是否24小时制
    /**
     * targetCount is the number of flips requested and flipCount the number started; both return
     * to 0 after the last one ends.
     */
    public int targetCount = 0; //需要翻动的次数
    public int flipCount = 0; //实际翻动了几次
    public boolean flipForward = true; //翻动方向
    /**
     * Taken from onMeasure; viewHeight is also the scroll distance of one flip.
     */
    public int viewHeight, viewWidth; //翻页控件的宽和高

    public Scroller scroller; //记录和控制翻动
    public Paint topShadow = new Paint(); //白色阴影
    public Paint bottomShadow = new Paint(); //透明阴影
    /**
     * Set when a flip starts, it makes the frame after the scroll ends swap the two texts.
     */
    public boolean flipping = false;

    private float getDeg() { //根据当前的滚动进度获取到对应的X轴旋转角度
        // Scroll progress over the height maps to 0–180°: with viewHeight 200 and currY 50 the
        // angle is 45.
        return 1.0f * scroller.getCurrY() / viewHeight * 180;
    }

    public void setHour(int hour, boolean isHourMode) {
        // A negative hour is treated as 24.
        if (hour < 0) {
            hour = 24;
        }
        String text;
        this.isHourMode = isHourMode;
        // 24-hour traces: 7 gives "07", 24 gives "24", 25 gives "01". 12-hour traces: 12 gives
        // "12", 13 gives "01", 23 gives "11".
        if (isHourMode) {
            if (hour < 10) {
                text = "0" + hour;
            } else {
                if (hour <= 24) {
                    text = String.valueOf(hour);
                } else {
                    text = "0" + (hour - 24);
                }
            }
        } else {
            if (hour < 10) {
                text = "0" + hour;
            } else {
                if (hour <= 12) {
                    text = String.valueOf(hour);
                } else {
                    text = String.valueOf(hour - 12);
                    if (hour - 12 < 10) {
                        text = "0" + (hour - 12);
                    }
                }
            }
        }
        currentText.setText(text);
        // At "24" nextText gets the same text, so both faces match.
        if ("24".equals(text)) {
            nextText.setText(text);
        }
    }

    public void setMinute(int minute) {
        String newMinuteText = "00";
        // -3 gives "00", 7 gives "07", 42 gives "42"; at "59" nextText also gets "59".
        if (minute < 10) {
            newMinuteText = minute < 0 ? "00" : "0" + minute;
        } else {
            newMinuteText = String.valueOf(minute);
        }
        currentText.setText(newMinuteText);
        if ("59".equals(newMinuteText)) {
            nextText.setText(newMinuteText);
        }
    }

    public FlipLayout(Context context) {
        this(context, null);
    }

    public FlipLayout(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlipLayout(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlipLayout);
        // Attribute 0 is first read as a resource id; only when it is not one is its color read.
        // Attribute 1 gives the text color of both children.
        int background = typedArray.getResourceId(0, -1);
        int backgroundColor = Color.TRANSPARENT;
        if (-1 == background) { //如果没设置背景图，则获取背景颜色值。
            backgroundColor = typedArray.getColor(0, Color.TRANSPARENT);
        }
        float textSize = typedArray.getDimension(2, 64);
        float density = context.getResources().getDisplayMetrics().density;
        int flipTextColor = typedArray.getColor(1, Color.TRANSPARENT);
        typedArray.recycle();
        scroller = new Scroller(context, new DecelerateInterpolator());
        // Drawing "Next" Value that will be visible first
        nextText = new DigitalTextView2(context);
        nextText.setText("00");
        nextText.setTextColor(flipTextColor);
        addView(nextText);
        // Current value on Top -> Drawing After "Next"
        currentText = new DigitalTextView2(context);
        currentText.setText("00");
        currentText.setTextColor(flipTextColor);
        // The background goes on currentText only; nextText keeps none.
        if (background == -1) {
            currentText.setBackgroundColor(backgroundColor);
        } else {
            currentText.setBackgroundResource(background);
        }
        addView(currentText);
        // Both shadows use stroke style, so drawRect draws rectangle outlines. setAlpha keeps the
        // RGB, so bottomShadow later draws black at the set alpha and topShadow white.
        bottomShadow.setColor(Color.TRANSPARENT);
        bottomShadow.setStyle(Paint.Style.STROKE);
        topShadow.setColor(Color.WHITE);
        topShadow.setStyle(Paint.Style.STROKE);
    }


    /**
     * 返回当前显示的数值
     */
    public int getCurrentValue() {
        // Parses the shown text; text that is not an integer throws NumberFormatException.
        return Integer.parseInt(currentText.getText().toString());
    }

    public int getTimesCount() {
        return flipCount;
    }

    /**
     * 根据当前值准备下一个要显示的值。
     */
    public final void incrementValue() {
        // Traces: current "05" sets next to "06"; current "00" with next "01" gives "1", not "0",
        // so next becomes "00"; current "00" with next "00" gives "0", so next becomes "01".
        int current = Integer.parseInt(currentText.getText().toString());
        String str = Integer.parseInt(nextText.getText().toString()) + "";

        if (current == 0 && !str.equals("0")) {
            str = "00";
            nextText.setText(str);
        } else {
            current = current + 1;
            if (current < 10) {
                str = "0" + current;
            } else {
                str = "" + current;
            }
        }
        nextText.setText(str);
    }

    /**
     * 开始翻页动画，共翻动 count 次，之后每次翻动前由 {@link #incrementValue()} 准备下一个值。
     *
     * @param count      翻动次数
     * @param forward    翻动方向
     * @param isResume   为真时第一次翻动的目标值按小时规则由当前值加一得到，否则由 {@link #incrementValue()} 得到
     * @param isHourMode 是否24小时制
     */
    public void startFlip(int count, boolean forward, boolean isResume, boolean isHourMode) {
        // A count of zero or less is ignored and leaves any running flip untouched.
        if (count <= 0) {
            return;
        }
        targetCount = count;
        flipForward = forward;
        this.isHourMode = isHourMode;
        // Resume traces: 24-hour, current 9 gives "10" and 24 gives "00". 12-hour, 12 gives "01",
        // or "00" when UserSession.showZeroHour is set.
        if (isResume) {
            String str = "00";
            int current = 0;
            if (isHourMode) {
                current = Integer.parseInt(currentText.getText().toString());
                str = (current + 1 + "");
            } else {
                current = Integer.parseInt(currentText.getText().toString());
                str = (current + 1 + "");
            }
            if (isHourMode) {
                current = current + 1;
                if (current < 10) {
                    str = "0" + current;
                } else if (current <= 24) {
                    str = String.valueOf(current);
                } else {
                    str = "00";
                }
            } else {
                current = current + 1;
                if (current < 10) {
                    str = "0" + current;
                } else if (current <= 12) {
                    str = String.valueOf(current);
                } else {

                    if (!UserSession.showZeroHour) {
                        str = "01";
                    } else {
                        str = "00";
                    }
                }
            }

            nextText.setText(str);
        } else {
            incrementValue();
        }
        flipping = true;
        // The first flip runs 1000 ms over the full height; viewHeight must already be measured,
        // or the scroll distance is 0.
        scroller.startScroll(0, 0, 0, viewHeight, 1000);
        flipCount = 1;
        postInvalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // Scroll progress is advanced here by computeScrollOffset on each frame, since
        // computeScroll does nothing.
        if (!scroller.isFinished() && scroller.computeScrollOffset()) { //滚动未结束时绘制翻动过程
            canvas.save();
            canvas.clipRect(topRect);
            // Forward flips show currentText in the top half and nextText in the bottom half;
            // backward flips swap the two.
            drawChild(canvas, flipForward ? currentText : nextText, 0);
            canvas.restore();

            canvas.save();
            canvas.clipRect(bottomRect);
            drawChild(canvas, flipForward ? nextText : currentText, 0);
            canvas.restore();

            canvas.save();
            camera.save();

            float degress = getDeg();
            View view = currentText;
            // Past 90° the flap shows the next view's other half at angle degress - 180: a forward
            // flip at 135° turns it by -45°.
            if (degress > 90) { //这里处理已经翻过90度的情况
                if (flipForward) {
                    canvas.clipRect(topRect);
                } else {
                    canvas.clipRect(bottomRect);
                }
                float offset = degress - 180;
                camera.rotateX(flipForward ? offset : -offset);
                view = nextText;
            } else {
                if (flipForward) {
                    canvas.clipRect(bottomRect);
                } else {
                    canvas.clipRect(topRect);
                }
                camera.rotateX(flipForward ? degress : -degress);
            }

            camera.getMatrix(matrix);

            // Scaling by a quarter before the camera matrix and by four after it keeps the flap's
            // flat size but weakens the perspective; the translations move the pivot to the view's
            // center.
            matrix.preScale(0.25F, 0.25F);
            matrix.postScale(4.0F, 4.0F);
            matrix.preTranslate(-getWidth() / 2, -getHeight() / 2);
            matrix.postTranslate(getWidth() / 2, getHeight() / 2);

            canvas.concat(matrix);
            if (view != null) {
                drawChild(canvas, view, 0);
            }

            degress = getDeg();
            int alpha;
            // Shade alpha peaks at 100 out of 255 at 90° and falls to 0 at both ends: 45° and 135°
            // each give 50.
            if (degress < 90) { //未翻过90度时的阴影
                alpha = (int) (degress / 90 * 100);
                topShadow.setAlpha(alpha);
                bottomShadow.setAlpha(alpha);
                if (flipForward) {
                    canvas.drawRect(bottomRect, topShadow);
                } else {
                    canvas.drawRect(topRect, bottomShadow);
                }
            } else { //翻过90度时的阴影
                alpha = (int) (Math.abs(degress - 180) / 90 * 100);
                bottomShadow.setAlpha(alpha);
                topShadow.setAlpha(alpha);
                if (flipForward) {
                    canvas.drawRect(topRect, bottomShadow);
                } else {
                    canvas.drawRect(bottomRect, topShadow);
                }
            }

            camera.restore();

            canvas.restore();
            // Requests the next frame; this keeps the animation running.
            postInvalidate();
        } else {
            if (flipping) {
                //交换当前值与下一个值
                String curStr = currentText.getText();
                String nexStr = nextText.getText();
                currentText.setText(nexStr);
                nextText.setText(curStr);
                drawChild(canvas, currentText, 0);
            }
            // flipping is cleared only once the scroller reports it is finished.
            if (scroller.isFinished() && !scroller.computeScrollOffset()) {
                flipping = false;
            }

            if (flipCount < targetCount) {
                flipCount++;
                incrementValue();
                flipping = true;
                //剩余次数越多，单次翻动越快
                int times = targetCount - flipCount;
                times = times > 0 ? times : 1;
                scroller.startScroll(0, 0, 0, viewHeight, 500 - times * 44);
                postInvalidate();
            } else {
                //All scheduled flip has finished
                flipCount = targetCount = 0;
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View v = getChildAt(i);
            // Every child is laid out at the size from onMeasure. The rects split the height at
            // its midpoint: a height of 201 gives a top half of 0–100 and a bottom half of
            // 100–201.
            v.layout(0, 0, viewWidth, viewHeight);
        }
        topRect.top = 0;
        topRect.left = 0;
        topRect.right = getWidth();
        topRect.bottom = getHeight() / 2;

        bottomRect.top = getHeight() / 2;
        bottomRect.left = 0;
        bottomRect.right = getWidth();
        bottomRect.bottom = getHeight();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes are used directly, whatever the measure mode.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public void computeScroll() {

    }

    /**
     * Forwards the color to each DigitalTextView2 child.
     */
    public void setFLipTextColor(int color) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof DigitalTextView2) {
                DigitalTextView2 textView = (DigitalTextView2) view;
                textView.setTextColor(color);
            }
        }
    }

    public void setFLipTextSize(float size) {
        float textSize = size;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            // Only children that are TextView instances are resized.
            if (view instanceof TextView) {
                ((TextView) view).setTextSize(textSize);
            }
        }
    }

    /**
     * DigitalTextView2.setTypeface only stores the name, so the new glyphs show on the children's
     * next draw.
     */
    public void setFLipTextType(String typeface) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof DigitalTextView2) {
                DigitalTextView2 textView = (DigitalTextView2) view;
                textView.setTypeface(typeface);
            }
        }
    }

    /**
     * Applies the drawable to every child, nextText included.
     */
    public void setFlipTextBackground(Drawable drawable) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view != null) {
                view.setBackground(drawable);
            }
        }
    }

    public void setTextPadding(int textPadding) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof DigitalTextView2) {
                DigitalTextView2 textView2 = (DigitalTextView2) view;
                textView2.setTextPadding(textPadding);
            }
        }
    }
}
