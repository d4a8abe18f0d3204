/*
 * A FrameLayout that inflates huawei_login_layout into itself and attaches a LoginClickListener to
 * its image. Each constructor calls the matching super constructor and then initView, so the view
 * is set up the same way whether it is built in code or inflated from XML.
 */
package com.briroria.welverex.ui.view;

import internal.clock.app.ui.view.LoginClickListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briroria.welverex.R;

public class HuaWeiLoginView extends FrameLayout {

    public static final int DEFAULT_VALUE = 0;

    public HuaWeiLoginView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public HuaWeiLoginView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HuaWeiLoginView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        // With attachToRoot true, the layout is added as a child and this view is returned, so
        // findViewById searches the new children.
        View view = LayoutInflater.from(context).inflate(R.layout.huawei_login_layout, this, true);
        view.findViewById(R.id.huawei_login_imageview).setOnClickListener(new LoginClickListener(context));
    }
}
