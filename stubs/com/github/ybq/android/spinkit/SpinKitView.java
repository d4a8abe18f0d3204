/*
 * Stand-in for SpinKit's SpinKitView (com.github.ybq.android.spinkit), which no registry serves: a
 * plain indeterminate ProgressBar with the constructors layouts and code use. It reads no SpinKit_*
 * attributes and needs no SpinKitView style.
 */
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {
    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public SpinKitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
    }
}
