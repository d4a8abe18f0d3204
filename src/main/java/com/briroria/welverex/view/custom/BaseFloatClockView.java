/*
 * Abstract contract for floating clock views: a FrameLayout whose subclasses implement sizing,
 * time and millisecond updates, date text and its visibility, skin application, and separate alpha
 * for the background and the text. It holds no state; the constructors only pass their arguments
 * through to FrameLayout.
 */
package com.briroria.welverex.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briroria.welverex.entity.Skin;

public abstract class BaseFloatClockView extends FrameLayout {

    public BaseFloatClockView(@NonNull Context context) {
        super(context);
    }

    public BaseFloatClockView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFloatClockView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setSize(int width, int height);

    public abstract void setTimeValues(int h, int m, int s);

    public abstract void setMillisecondValue(int m);

    public abstract void setBackgroundAlpha(float alpha);

    public abstract void setDate(String date);

    public abstract void setSkin(Skin skin);

    public abstract void setTextAlpha(float alpha);

    public abstract void setTvDateVisible(boolean visible);
}
