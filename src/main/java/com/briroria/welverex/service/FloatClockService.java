/*
 * Shows a draggable clock in a system overlay window while running as a foreground service.
 * onCreate registers a receiver for countdown broadcasts and picks a view type and base size,
 * either from the saved skin or, when a floating countdown is active, a countdown view. It then
 * builds window parameters scaled by a stored factor and watches the app's named preference store.
 * Each start command enters the foreground; once a view exists it also starts a ClockTicker and
 * adds the view to the window once. Preference changes adjust alpha or stop or restart the
 * service, and onDestroy undoes the registrations, the ticker and the window view.
 */
package com.briroria.welverex.service;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.entity.Skin;
import com.briroria.welverex.view.ClockActivity;
import com.briroria.welverex.view.StopWatchActivity;
import com.briroria.welverex.view.custom.BaseFloatClockView;
import com.briroria.welverex.view.custom.FloatAnalogClockView;
import com.briroria.welverex.view.custom.FloatDigitalClockView;
import com.briroria.welverex.view.custom.FloatPageTurningClockView;
import com.briroria.welverex.view.custom.FloatStopWatchView;
import com.briroria.welverex.view.custom.FloatTextClockView;
import com.qq.e.R;

import permission.OverlayPermission;

import listener.DragTouchListener;

import setting.AppSetting;

import app.dispatch.DelayedRefresh;
import app.dispatch.CallbackHandler;
import app.dispatch.CallbackDispatcher;

import app.clock2.ClockTicker;
import app.clock2.Toaster;

import java.lang.reflect.Method;
import java.util.Objects;
import androidx.core.app.NotificationCompat;


public class FloatClockService extends Service implements SharedPreferences.OnSharedPreferenceChangeListener {
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public StopWatchReceiver stopWatchReceiver;
    /**
     * OR-ed into the window flags; being zero, it adds nothing to them.
     */
    public static final int DEFAULT_FLAG = 0;
    /**
     * Stays null when onCreate returns early for lack of overlay permission; onStartCommand checks
     * it before touching the window.
     */
    public BaseFloatClockView clockView;
    /**
     * Makes addView happen once across repeated start commands, and makes onDestroy call
     * removeView only for a view that was added.
     */
    public boolean viewAdded = false;
    public SharedPreferences prefs;
    /**
     * Unscaled pixel size chosen per clock type in onCreate; the window size is this multiplied by
     * scale.
     */
    public int viewWidth;
    public int viewHeight;
    public double unusedDouble = 0;
    public float scale = 1.0f;

    /**
     * Receives countdown progress from the stopwatch broadcast. It passes the seconds and
     * milliseconds extras to the clock view, and reopens the stopwatch screen in countdown mode
     * when the seconds reach zero or below.
     */
    public class StopWatchReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("stop_watch_time".equals(intent.getAction())) { // 计时器广播
                int seconds = intent.getIntExtra("stop_watch_second_time", 0);
                int millions = intent.getIntExtra("stop_watch_million_time", 0);
                // Missing extras default to 0, and a 0 also triggers the end-of-countdown launch
                // below.
                clockView.setSize(seconds, millions);
                if (seconds <= 0) { // 倒计时结束
                    Intent broadcast = new Intent(getApplicationContext(), StopWatchActivity.class);
                    broadcast.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    broadcast.putExtra("type", "countdown");
                    startActivity(broadcast);
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service can only be started; any attempt to bind throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Bound to the main looper, so runnables posted to it run on the thread that owns the overlay
     * view.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @SuppressLint({"ClickableViewAccessibility", "UnspecifiedRegisterReceiverFlag"})
    @Override
    public void onCreate() {
        stopWatchReceiver = new StopWatchReceiver();
        // On API 33 and later a runtime-registered receiver must declare its export state;
        // NOT_EXPORTED limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(stopWatchReceiver, new IntentFilter("stop_watch_time"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(stopWatchReceiver, new IntentFilter("stop_watch_time"));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // API 26 及以上需要创建通知渠道
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("channel_alarm", getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_LOW);
            // HourlyAlarmService creates the same "channel_alarm" id; creating an existing id
            // again does not add a second channel.
            manager.createNotificationChannel(channel);
        }
        // Without overlay permission the service still enters the foreground, as a
        // startForegroundService launch requires, and then stops. windowManager, clockView and
        // prefs stay null.
        if (!Settings.canDrawOverlays(this)) {
            startForeground(4, buildNotification());
            stopSelf();
            return;
        }
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Skin skin = BaseApplication.loadCurrentSkin();
        skin.getType();
        // Both flags come from the app's named SPUtils store. The countdown view is shown only
        // when the floating stopwatch option and the countdown state are both set.
        boolean stopWatchFloating = SPUtils.getInstance("com.briroria.welverex").getBoolean(
                "key_floating_stop_watch");
        boolean countdownState = SPUtils.getInstance("com.briroria.welverex").getBoolean(
                "key_countdown_state");
        if (stopWatchFloating && countdownState) {
            clockView = new FloatStopWatchView(getApplicationContext());
            viewWidth = ConvertUtils.dp2px(110);
            viewHeight = ConvertUtils.dp2px(40);
        } else {
            // Base sizes in dp before conversion: digital and page-turning clocks are 130 wide
            // with seconds or 110 without, and 50 tall with the date or 40 without. The analog
            // clock is 110 wide and 130 or 110 tall; the text clock is 160 wide and 130 or 110
            // tall.
            switch (skin.getType()) {
                case 0: // 电子时钟
                    clockView = new FloatDigitalClockView(getApplicationContext());
                    if (AppSetting.getInstance().isShowSeconds()) {
                        viewWidth = ConvertUtils.dp2px(130);
                        if (AppSetting.getInstance().isShowDate()) {
                            viewHeight = ConvertUtils.dp2px(50);
                        } else {
                            viewHeight = ConvertUtils.dp2px(40);
                        }
                    } else {
                        viewWidth = ConvertUtils.dp2px(110);
                        if (AppSetting.getInstance().isShowDate()) {
                            viewHeight = ConvertUtils.dp2px(50);
                        } else {
                            viewHeight = ConvertUtils.dp2px(40);
                        }
                    }
                    break;
                case 1: // 模拟时钟
                    clockView = new FloatAnalogClockView(getApplicationContext());
                    viewWidth = ConvertUtils.dp2px(110);
                    if (AppSetting.getInstance().isShowDate()) {
                        viewHeight = ConvertUtils.dp2px(130);
                    } else {
                        viewHeight = ConvertUtils.dp2px(110);
                    }
                    break;
                case 2: // 翻页时钟
                    clockView = new FloatPageTurningClockView(getApplicationContext());
                    if (AppSetting.getInstance().isShowSeconds()) {
                        viewWidth = ConvertUtils.dp2px(130);
                        if (AppSetting.getInstance().isShowDate()) {
                            viewHeight = ConvertUtils.dp2px(50);
                        } else {
                            viewHeight = ConvertUtils.dp2px(40);
                        }
                    } else {
                        viewWidth = ConvertUtils.dp2px(110);
                        if (AppSetting.getInstance().isShowDate()) {
                            viewHeight = ConvertUtils.dp2px(50);
                        } else {
                            viewHeight = ConvertUtils.dp2px(40);
                        }
                    }
                    break;
                case 3: // 文字时钟
                    clockView = new FloatTextClockView(getApplicationContext());
                    viewWidth = ConvertUtils.dp2px(160);
                    if (AppSetting.getInstance().isShowDate()) {
                        viewHeight = ConvertUtils.dp2px(130);
                    } else {
                        viewHeight = ConvertUtils.dp2px(110);
                    }
                    break;
            }
        }
        // DragTouchListener gets this service and the GestureDetector that drives
        // FloatGestureListener, whose callbacks handle taps, double taps and drags.
        clockView.setSkin(skin);
        FloatGestureListener floatGestureListener = new FloatGestureListener();
        GestureDetector gestureDetector = new GestureDetector(this, floatGestureListener);
        clockView.setOnTouchListener(new DragTouchListener(this, gestureDetector));
        layoutParams = new WindowManager.LayoutParams();
        // On API 26 and later apps may only use TYPE_APPLICATION_OVERLAY for overlay windows;
        // older versions use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= 26) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Scale is read from the default SPUtils store, not from the "com.briroria.welverex" store
        // used for the flags above.
        scale = SPUtils.getInstance().getFloat("key_floating_clock_scale", 1.0f);
        // A pixel format with an alpha channel lets the background and text alpha applied below
        // show what lies behind the window.
        layoutParams.format = PixelFormat.RGBA_8888;
        // Example: a 110 dp view on a 3 px/dp screen is 330 px, and at scale 1.5 the window width
        // becomes 495 px; the int cast truncates any fraction.
        layoutParams.width = (int) (viewWidth * scale);
        layoutParams.height = (int) (viewHeight * scale);
        int topMargin = SizeUtils.dp2px(40);
        int rightMargin = SizeUtils.dp2px(60);
        int screenWidth = ScreenUtils.getScreenWidth();
        // This local shadows the field and holds the scaled width, used only to place the window
        // horizontally.
        int viewWidth = (int) (this.viewWidth * scale);
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        // Puts the window's right edge 60 dp from the screen's right edge and its top 40 dp down.
        // Example: a 1080 px screen at 3 px/dp with a 330 px view gives x = 1080 - 330 - 180 =
        // 570.
        layoutParams.x = screenWidth - viewWidth - rightMargin;
        layoutParams.y = topMargin;
        // NOT_FOCUSABLE leaves key focus with the app underneath, and NOT_TOUCH_MODAL lets touches
        // outside the window reach it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | DEFAULT_FLAG;

        // This is the same named store the SPUtils flags use, and the listener registered below
        // sees only changes to this store.
        prefs = getSharedPreferences("com.briroria.welverex", MODE_PRIVATE);
        // Both alphas default to 1.0, fully opaque, when never set.
        float skinBackgroundAlpha = prefs.getFloat("key_floating_clock_background", 1.0f);
        float skinTextAlpha = prefs.getFloat("key_floating_clock_text", 1.0f);
        clockView.setBackgroundAlpha(skinBackgroundAlpha);
        clockView.setTextAlpha(skinTextAlpha);
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onDestroy() {
        // The receiver is registered before the permission check in onCreate, so it is registered
        // in every case onCreate completes, including the early return.
        unregisterReceiver(stopWatchReceiver);
        // prefs is assigned only after the permission check, so it is null when onCreate stopped
        // early.
        if (prefs != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(this);
        }
        if (clockTimer != null) {
            clockTimer.stop();
        }
        // Only a view that was added is removed. OverlayPermission.floatViewShown is cleared at
        // the same point it was set in onStartCommand.
        if (viewAdded) {
            windowManager.removeView(clockView);
            viewAdded = false;
            OverlayPermission.floatViewShown = false;
        }
    }

    /**
     * downX and downY hold the touch point inside the view from onDown, so a drag keeps that same
     * point under the finger.
     */
    public class FloatGestureListener extends GestureDetector.SimpleOnGestureListener {
        public int downX, downY;

        @Override
        public boolean onDown(MotionEvent e) {
            downX = (int) e.getX();
            downY = (int) e.getY();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Raw coordinates are screen-based. Subtracting the in-view offset gives the window's
            // new left and top, and the status bar height is also subtracted from y. Example: with
            // a down point of (20, 10), a raw point of (500, 300) and a 60 px status bar, the
            // result is x 480 and y 230.
            int moveX = (int) e2.getRawX() - downX;
            int moveY = (int) e2.getRawY() - downY - BarUtils.getStatusBarHeight();
            // Adding the delta to the current position just sets x and y to moveX and moveY,
            // whatever they were before.
            int deltaX = moveX - layoutParams.x;
            int deltaY = moveY - layoutParams.y;
            layoutParams.x += deltaX;
            layoutParams.y += deltaY;
            // The position is saved to the default SPUtils store, not the named store the listener
            // watches, so saving on every move does not trigger onSharedPreferenceChanged.
            SPUtils.getInstance().put("key_floating_clock_location_x", layoutParams.x);
            SPUtils.getInstance().put("key_floating_clock_location_y", layoutParams.y);
            windowManager.updateViewLayout(clockView, layoutParams);
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            ToastUtils.showLong(getString(2131820728));
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // While isAdAllowed is set, a double tap only shows a toast and opens no screen.
            if (BaseApplication.isAdAllowed) {
                Toaster.showToast("已在应用内，请勿反复点击");
                return true;
            }
            Toaster.showToast(getString(2131820727));
            // On Xiaomi ROMs, checkOpNoThrow with an int op code is called through reflection
            // because it is not public API. Any failure leaves hasPermission false, so the warning
            // toast is shown.
            if(RomUtils.isXiaomi()){
                Context context = BaseApplication.instance;
                AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                boolean hasPermission = false;
                try {
                    Class<?> cls = ops.getClass();
                    Method method = cls.getMethod("checkOpNoThrow", new Class[]{int.class, int.class, String.class});
                    int result = (Integer) method.invoke(ops, 10021, Process.myUid(), context.getPackageName());
                    hasPermission = (result == AppOpsManager.MODE_ALLOWED);
                } catch (Exception e1) {
                }
                if (!hasPermission) {
                    Toaster.showToast("请开启后台弹出界面权限");
                }
            }
            boolean stopWatchFloating = SPUtils.getInstance("com.briroria.welverex").getBoolean(
                    "key_floating_stop_watch");
            boolean countdownState = SPUtils.getInstance("com.briroria.welverex").getBoolean(
                    "key_countdown_state");
            // This is the same condition as in onCreate: with a floating countdown, the stopwatch
            // opens in countdown mode; otherwise the clock screen opens.
            if (stopWatchFloating && countdownState) {
                Intent broadcast = new Intent(getApplicationContext(), StopWatchActivity.class);
                broadcast.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                broadcast.putExtra("type", "countdown");
                startActivity(broadcast);
            } else {
                Intent intent = new Intent(getApplicationContext(), ClockActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            return true;
        }
    }

    /**
     * Builds the notification needed for foreground mode on the "channel_alarm" channel that
     * onCreate creates on API 26 and later.
     */
    public final Notification buildNotification() {
        NotificationCompat.Builder b = new NotificationCompat.Builder(this, "channel_alarm");
        b.setContentTitle(getString(2131820806));
        b.setContentText(getString(2131820810));
        b.setWhen(System.currentTimeMillis());
        b.setSmallIcon(2131623939);
        Resources res = getResources();
        Bitmap bm = BitmapFactory.decodeResource(res, 2131623936);
        b.setLargeIcon(bm);
        return b.build();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        switch (key) {
            // While the floating clock is enabled, a change to this key stops the service and at
            // once requests a new start. Any exception from that request, such as a refused
            // background start, is swallowed.
            case "key_floating_clock_display_date": {
                sharedPreferences.getBoolean(key, false);
                if (AppSetting.getInstance().isFloatingClockEnabled()) {
                    stopSelf();
                    try {
                        if (Build.VERSION.SDK_INT >= 26) {
                            startForegroundService(new Intent(this, FloatClockService.class));
                        } else {
                            startService(new Intent(this, FloatClockService.class));
                        }
                    } catch (Exception e) {
                    }
                }
                break;
            }
            // Turning the option off stops the service; turning it on is not handled in this
            // method.
            case "key_floating_clock": {
                boolean b = sharedPreferences.getBoolean(key, false);
                if (!b) {
                    stopSelf();
                }
                break;
            }
            // The alpha changes are applied to the live view at once, with no restart.
            case "key_floating_clock_background": {
                float skinBackgroundAlpha = sharedPreferences.getFloat(key, 1.0f);
                clockView.setBackgroundAlpha(skinBackgroundAlpha);
                break;
            }
            case "key_floating_clock_text": {
                float skinTextAlpha = sharedPreferences.getFloat(key, 1.0f);
                clockView.setTextAlpha(skinTextAlpha);
                break;
            }
        }
    }

    /**
     * Created once, on the first start command that has a view, and then reused; its tick listener
     * is set again on every such start.
     */
    public ClockTicker clockTimer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Objects.toString(intent);
        // Entering the foreground on every start command meets the startForegroundService
        // requirement even while the view is not ready.
        startForeground(4, buildNotification());
        if (clockView == null) {
            // With no view yet, a DelayedRefresh is posted on the main handler one second later
            // instead of showing anything.
            handler.postDelayed(new DelayedRefresh(this, 4), 1000);
        } else {
            if (clockTimer == null) {
                clockTimer = new ClockTicker(new CallbackDispatcher(this, 7),
                        null);
            }
            // The seconds callback is attached only when seconds are shown and cleared otherwise,
            // so changing that setting takes effect on the next start command.
            clockTimer.setTickListener(
                    AppSetting.getInstance().isShowSeconds() ? new CallbackHandler(this,
                            8) : null);
            clockTimer.start();
            if (!viewAdded) {
                windowManager.addView(clockView, layoutParams);
                viewAdded = true;
                OverlayPermission.floatViewShown = true;
            }
        }
        // The default Service result is START_STICKY, so after a kill the system may recreate the
        // service with a null intent.
        return super.onStartCommand(intent, flags, startId);
    }



}
