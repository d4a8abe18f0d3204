/*
 * Base activity that forces a font scale of 1 and sets up a full-screen, always-on window with a
 * stored brightness. Its onPause and onResume switch the shared static BaseApplication.isAdAllowed
 * flag. For users who are not premium, onResume also resets the tracker state and records the
 * activity's simple class name.
 */
package com.briroria.welverex.base;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import brightness.WindowBrightnessHelper;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SPUtils;

import app.clock2.DensityHelper;

import app.clock.UserActionTracker;
import app.clock.UserSession;

@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // A non-default system font scale is replaced with a copied configuration context whose
        // fontScale is 1, and scaledDensity is made equal to density. For example, fontScale 1.3
        // with density 3.0 gives scaledDensity 3.0, so sp text sizes stay the same as dp.
        if (res != null && res.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration(res.getConfiguration());
            res = createConfigurationContext(newConfig).getResources();
            res.getConfiguration().fontScale = 1;
            res.getDisplayMetrics().scaledDensity = res.getDisplayMetrics().density * res.getConfiguration().fontScale;
        }
        return res;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, so the density reset applies before any layout is inflated by
        // subclasses.
        DensityHelper.resetDisplayDensity(this);


        Window window = getWindow();
        //保持屏幕常亮，FLAG_FULLSCREEN隐藏状态栏，FLAG_TURN_SCREEN_ON点亮屏幕
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        //窗口延伸入刘海区域, LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES: 全屏内容在短边延伸到刘海区域
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams winAttrs = window.getAttributes();
            winAttrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(winAttrs);
        }

        BarUtils.setStatusBarVisibility(this, false);

        // 设置亮度，最低为 51
        int brightness = SPUtils.getInstance("com.briroria.welverex").getInt("brightness", 0);
        // A stored value of 0 (the default) leaves the window brightness alone, values from 1 to
        // 51 are raised to 51, and higher values are used as they are. For example, 30 becomes 51
        // and 120 stays 120.
        if (brightness > 51) {
            WindowBrightnessHelper.setWindowBrightness(getWindow(), brightness);
        } else if (brightness > 0 && brightness <= 51) {
            WindowBrightnessHelper.setWindowBrightness(getWindow(), 51);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stays false for as long as any activity based on this class is paused.
        BaseApplication.isAdAllowed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // the app is in front: the floating clock's double tap opens nothing
        BaseApplication.isAdAllowed = true;

        BarUtils.setNavBarVisibility(this, false);

        // Each resume of a non-premium user's screen resets the VIP count and report state before
        // the action is logged.
        if (!UserSession.isPremiumUser()) {
            UserActionTracker.setVipFunctionCount(0);
            UserActionTracker.setReportState(false);
            UserActionTracker.recordAction(getClass().getSimpleName(), "event");
        }
    }
}
