/*
 * Runs the main clock screen. onCreate binds the layout, makes a ClockPresenter, loads the current
 * skin and builds the clock body for it, and registers a battery receiver, an event-bus
 * subscription and a network listener. A ClockTicker made for the presenter runs only between
 * onResume and onPause. refreshClock pushes settings, battery state, the quote line and the next
 * alarm into the views. Weather comes from a WebView: refreshOnlineClock loads a page, readWeather
 * runs a script from a file in it, and onWeatherLoaded or onWeatherFailed end the load, guarded by
 * a 15 s timeout. The presenter answers through the ClockView methods.
 */
package com.briroria.welverex.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.R;
import com.briroria.welverex.base.BaseActivity;
import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.databinding.ActivityClockBinding;
import com.briroria.welverex.entity.DigitalType;
import com.briroria.welverex.entity.EventMsg;
import com.briroria.welverex.entity.LoginUser;
import com.briroria.welverex.entity.Skin;
import com.briroria.welverex.entity.Weather;
import com.briroria.welverex.model.dao.AppDataBase;
import com.briroria.welverex.receiver.BatteryPowerReceiver;
import com.briroria.welverex.view.custom.BaseClockView;
import com.briroria.welverex.view.custom.ClockAnalogView;
import com.briroria.welverex.view.custom.ClockDigitalView;
import com.briroria.welverex.view.custom.ClockDigitalViewNew;
import com.briroria.welverex.view.custom.ClockDigitalViewSecond;
import com.briroria.welverex.view.custom.ClockPageTurningView;
import com.briroria.welverex.view.custom.ClockTextView;

import java.util.Calendar;

import app.clock.WeatherScripts;
import app.clock.presenter.ClockPresenter;
import app.clock.presenter.ClockTickHandler;
import app.clock2.ClockTicker;
import app.clock2.RawQuery;
import app.clock2.Toaster;
import app.contract.ClockView;
import app.core.PipelineStep;
import app.dialog.AppUpdateDialog;
import app.dialog.FloatingClockPopup;
import app.dialog.LogoutDialog;
import app.dialog.SkinListDialog;
import app.dialog.VipDialog;
import app.payment.MainThreadTask;
import app.util.Utils;
import brightness.WindowBrightnessHelper;
import common.Constants;
import app.clock.presenter.AppCallbacks;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import setting.AppSetting;

/**
 * The main clock screen: the clock body for the current skin, date, weekday, weather, battery,
 * next alarm, the quote line, the background video and the entry buttons.
 */
public class ClockActivity extends BaseActivity implements ClockView {

    public static int initialFlag = 0;
    public static final int DEFAULT_STATE = 0;
    public static int requestCode = 0;
    // page the weather script reads realTimeWeather/realTimeTemp from
    public static final String WEATHER_URL = "https://weather.clocktime.example/";
    /**
     * 15000 ms, or 15 s, between starting a weather load and the weatherTimeout task running.
     */
    public static final long WEATHER_TIMEOUT_MS = 15000L;

    public ActivityClockBinding binding;
    /**
     * Null until createClockView runs, so every method here that touches it checks for null first.
     */
    public BaseClockView clockView;
    /**
     * Held as Object and cast to ClockPresenter at each use.
     */
    public Object presenter;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public FloatingClockPopup floatingClockPopup;
    public SkinListDialog skinDialog;
    public boolean skinDialogShowing;
    public VipDialog loginDialog;
    public LogoutDialog repeatLoginDialog;
    public DialogFragment dialog;
    public AppSetting appSetting;
    // battery level in percent, handed to the clock body
    public int batteryView;
    public Weather weather;
    /**
     * True from refreshOnlineClock until onWeatherLoaded or onWeatherFailed, and blocks a second
     * load unless it is forced.
     */
    public boolean weatherActive;
    /**
     * Incremented once for every load that refreshOnlineClock starts.
     */
    public int weatherRequestId;
    public View animatedView;
    public boolean showToggle = true;

    public Skin skin;
    public WebView weatherWebView;
    public ClockTicker clockTicker;
    public BatteryPowerReceiver batteryReceiver;
    public ClockNetworkListener networkListener;
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * One fixed instance, so removeCallbacks can cancel exactly the timeout that was posted
     * earlier.
     */
    public final Runnable weatherTimeout = new ClockActivityTask(this, 1);
    public GestureDetector brightnessDetector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityClockBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        appSetting = AppSetting.getInstance();
        ClockPresenter clockPresenter = new ClockPresenter(this);
        presenter = clockPresenter;
        // The skin must be loaded before the listeners below, because the floating button's
        // listener receives it.
        skin = BaseApplication.loadCurrentSkin();

        binding.settingView.setOnClickListener(new ClockClickListener(this, 0));
        binding.skinView.setOnClickListener(new ClockClickListener(this, 2));
        binding.quoteText.setOnClickListener(new ClockClickListener(this, 3));
        binding.alarmView.setOnClickListener(new ClockClickListener2(this, 0));
        binding.timekeepingView.setOnClickListener(new ClockClickListener2(this, 1));
        binding.whiteNoiseView.setOnClickListener(new ClockClickListener2(this, 2));
        binding.vipView.setOnClickListener(new ClockClickListener2(this, 3));
        binding.floatingView.setOnClickListener(new ActivityClickListener(this, skin, 2));
        animatedView = binding.clockContainer;
        // a vertical swipe sets the brightness while the swipe setting is on (dispatchTouchEvent)
        brightnessDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Only mostly vertical scrolls count: distanceY 30 with distanceX 10 changes
                // brightness, the reverse does not. Returning false leaves the gesture unconsumed.
                if (Math.abs(distanceY) > Math.abs(distanceX)) {
                    changeBrightness(distanceY);
                }
                return false;
            }
        });

        // the clock body for the current skin
        updateSkin(skin);
        // updateSkin stores the skin first, because createClockView calls applySkin, which reads
        // this.skin.
        createClockView(skin);

        ClockActivityListener listener = new ClockActivityListener(this);
        batteryReceiver = new BatteryPowerReceiver(listener);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current state as soon as it
        // registers. It is unregistered in onDestroy.
        registerReceiver(batteryReceiver, filter);
        // account events (repeat login -100, refresh 1) from the app's event bus
        disposables.add(((Observable<Object>) RawQuery.getInstance().args)
                .filter(o -> o instanceof EventMsg)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener, AppCallbacks.ignoreErrorHandler));
        networkListener = new ClockNetworkListener(this);
        // Unregistered in onDestroy.
        NetworkUtils.registerNetworkStatusChangedListener(networkListener);

        // The ticker is built around a kind-0 ClockTickHandler for the presenter and is stored on
        // the presenter as vipBilling. It starts in onResume and stops in onPause.
        clockTicker = new ClockTicker(new ClockTickHandler(clockPresenter, 0), null);
        clockPresenter.vipBilling = clockTicker;
        clockPresenter.loadWallpaper();

        restoreMusicVideo();
        handleLoginIntent(getIntent());
        // The first refresh also starts a weather load. Force is false, so a load that is already
        // running is left alone.
        refreshClock(false, true);
        // the update that config/get offers, if newer than this app
        AppUpdateDialog.showIfNewer(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent can carry a login result to this existing activity, so it is checked here
        // as well as in onCreate.
        handleLoginIntent(intent);
    }

    /**
     * The QQ/WeChat login results come back as CLOCK_LOGIN_SUCCESS / CLOCK_LOGIN_FAIL.
     */
    public void handleLoginIntent(Intent intent) {
        // Only the success action does anything. A null intent or any other action,
        // CLOCK_LOGIN_FAIL included, is ignored.
        if (intent != null && "CLOCK_LOGIN_SUCCESS".equals(intent.getAction())) {
            if (loginDialog != null && loginDialog.isAdded()) {
                // dismissAllowingStateLoss is used because this can run from onNewIntent after the
                // state has been saved.
                loginDialog.dismissAllowingStateLoss();
            }
            ((ClockPresenter) presenter).refreshUser();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        clockTicker.start();
        // Refreshes without weather. The video is set again only when playing is on and a video is
        // saved, since onPause released the players.
        refreshClock();
        if (isHomeVideoPlaying()) {
            restoreMusicVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        clockTicker.stop();
        // Releases the players. onResume restores the video again.
        binding.musicVideoView.releasePlayers();
    }

    @Override
    public void onDestroy() {
        // Drops the pending weather timeout and any posted pulse task before the views go away.
        handler.removeCallbacksAndMessages(null);
        disposables.dispose();
        ((ClockPresenter) presenter).detach();
        NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
        unregisterReceiver(batteryReceiver);
        if (weatherWebView != null) {
            weatherWebView.destroy();
            weatherWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees each touch before the child views but never consumes it, so clicks
        // still reach the buttons.
        if (appSetting.isSwipeFinger()) {
            brightnessDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Swiping up brightens, down dims: the screen's height spans the 0-255 scale, 51 at least. The
     * stored value is what BaseActivity applies to every screen.
     */
    public void changeBrightness(float distanceY) {
        float now = getWindow().getAttributes().screenBrightness;
        // A negative screenBrightness means the window follows the system level, so the system
        // setting (default 128) is the starting point.
        int current = now < 0 ? Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128) : Math.round(now * 255);
        // distanceY is positive when the finger moves up. Example: a 2000 px screen at 128, swiped
        // up 400 px, gives 400*255/2000 = 51, so 179. The result is clamped to 51..255.
        int brightness = Math.max(51, Math.min(255, current + Math.round(distanceY * 255 / getResources().getDisplayMetrics().heightPixels)));
        WindowBrightnessHelper.setWindowBrightness(getWindow(), brightness);
        SPUtils.getInstance("com.briroria.welverex").put("brightness", brightness);
    }

    public static boolean isHomeVideoPlaying() {
        // True only when playing is on and a video is saved.
        return app.clock.HomePageStore.isHomePlayVideo() && app.clock.HomePageStore.loadHomeMusicVideo() != null;
    }

    /**
     * Shows the saved home background video, when one is saved and playing is on.
     */
    public void restoreMusicVideo() {
        com.briroria.welverex.entity.MusicVideo video = app.clock.HomePageStore.loadHomeMusicVideo();
        if (video != null) {
            binding.musicVideoView.setMusicVideo(video.getMusicLocalUrl(), video.getVideoLocalUrl());
            // With playing off, the view is INVISIBLE and keeps its space in the layout.
            binding.musicVideoView.setVisibility(app.clock.HomePageStore.isHomePlayVideo() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Builds the clock body for the skin type, as SkinChangeListener does after a skin change.
     */
    public void createClockView(Skin skin) {
        // Types 1, 2 and 3 give the analog, page-turning and text bodies. Any other type is
        // digital, chosen by tag: SPECIAL, then OIL, then the plain digital view.
        switch (skin.getType()) {
            case 1:
                clockView = new ClockAnalogView(this);
                break;
            case 2:
                clockView = new ClockPageTurningView(this);
                break;
            case 3:
                clockView = new ClockTextView(this);
                break;
            default:
                if (skin.getTag() == DigitalType.SPECIAL.getType()) {
                    clockView = new ClockDigitalViewNew(this);
                } else if (skin.getTag() == DigitalType.OIL.getType()) {
                    clockView = new ClockDigitalViewSecond(this);
                } else {
                    clockView = new ClockDigitalView(this);
                }
                break;
        }
        // The view is added before its layout params are cast, so it holds the container's
        // ConstraintLayout params.
        binding.clockContainer.addView(clockView);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) clockView.getLayoutParams();
        // Tied to all four parent edges, so the body is centred in the container.
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        clockView.setViewOnListener(new ClockViewListener(this));
        // Passes the skin, settings, battery level and any known weather without forcing onUpdate.
        applySkin(false, 0.0f);
        // Only the page-turning body is started here.
        if (clockView instanceof ClockPageTurningView) {
            clockView.onStart();
        }
    }

    /**
     * Keeps the skin and paints the screen background and entry buttons in its colours.
     */
    public void updateSkin(Skin skin) {
        this.skin = skin;
        // Color.parseColor throws IllegalArgumentException on a bad string. That case is caught
        // and the current colour stays.
        if (!TextUtils.isEmpty(skin.getBackgroundColor())) {
            try {
                binding.getRoot().setBackgroundColor(Color.parseColor(skin.getBackgroundColor()));
            } catch (IllegalArgumentException e) {
                // keep the default background
            }
        }
        if (!TextUtils.isEmpty(skin.getIconColor())) {
            try {
                int color = Color.parseColor(skin.getIconColor());
                // Only the TextView children of toggleView are tinted.
                for (int i = 0; i < binding.toggleView.getChildCount(); i++) {
                    View child = binding.toggleView.getChildAt(i);
                    if (child instanceof android.widget.TextView) {
                        ((android.widget.TextView) child).setTextColor(color);
                    }
                }
                binding.quoteText.setTextColor(color);
                binding.nextAlarmText.setTextColor(color);
            } catch (IllegalArgumentException e) {
                // keep the default colours
            }
        }
    }

    /**
     * Applies the current skin and settings to the clock body; offset shifts it vertically.
     */
    public void applySkin(boolean refresh, float offset) {
        if (clockView == null) {
            return;
        }
        clockView.setSkin(skin);
        clockView.setAppSetting(appSetting);
        clockView.setBvBattery(batteryView);
        if (weather != null) {
            clockView.setWeather(weather.getIcon());
            // The temperature is cut at its first dot, so "23.5" becomes "23". A null temperature
            // shows "--".
            clockView.setTemperature(weather.getTemperature() == null ? "--" : weather.getTemperature().replaceAll("[.](.*)", ""));
        }
        updateView(refresh, offset);
    }

    /**
     * Re-reads the settings into the clock body and redraws it.
     */
    public void updateView(boolean refresh, float offset) {
        if (clockView == null) {
            return;
        }
        // The offset is applied even when refresh is false.
        clockView.setTranslationY(offset);
        if (refresh) {
            clockView.setAppSetting(appSetting);
            clockView.onUpdate();
        }
        Calendar calendar = Calendar.getInstance();
        Utils.refresh(calendar);
        ((ClockPresenter) presenter).showWeekday(calendar);
        ((ClockPresenter) presenter).showDate(calendar);
        clockView.setTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
    }

    /**
     * Battery level, charging state and the quote line.
     */
    public void refreshStatus(boolean charging, boolean showPower) {
        // Registering a null receiver for this sticky action returns the last battery Intent
        // without subscribing.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            if (level >= 0 && scale > 0) {
                // Converts to a percentage: level 45 of scale 50 gives 90. A missing level (-1) or
                // a zero scale keeps the previous value.
                batteryView = level * 100 / scale;
            }
            // A true charging argument stays true. Otherwise a CHARGING or FULL status counts as
            // charging.
            charging = charging || status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        }
        if (clockView != null) {
            clockView.setBvBattery(batteryView);
        }
        binding.powerView.setVisibility(charging || showPower ? View.VISIBLE : View.GONE);
        binding.quoteText.setText(SPUtils.getInstance().getString("individuation_content", ""));
        // The quote text comes from the default preferences and shows only when the individuation
        // setting is on, which is off by default.
        binding.quoteText.setVisibility(appSetting.getBoolean(R.string.setting_individuation, false) ? View.VISIBLE : View.GONE);
    }

    public void refreshClock() {
        // The setting instance is fetched again before applySkin(true) pushes it and calls
        // onUpdate.
        appSetting = AppSetting.getInstance();
        applySkin(true, 0.0f);
        refreshStatus(false, false);
        loadNextAlarm();
    }

    /**
     * Refreshes the clock and, when asked, the weather too.
     */
    public void refreshClock(boolean force, boolean loadWeather) {
        refreshClock();
        if (loadWeather) {
            refreshOnlineClock(force, true);
        }
    }

    /**
     * Reloads the weather page when online and no load is running (force starts a new one).
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void refreshOnlineClock(boolean force, boolean quiet) {
        // When offline, nothing is started: weatherActive is untouched and no timeout is posted.
        if (!NetworkUtils.isConnected()) {
            return;
        }
        if (weatherActive && !force) {
            return;
        }
        // The WebView is created once, added to weatherContainer and reused for each later load
        // until onDestroy.
        if (weatherWebView == null) {
            weatherWebView = new WebView(this);
            weatherWebView.getSettings().setJavaScriptEnabled(true);
            weatherWebView.getSettings().setDomStorageEnabled(true);
            weatherWebView.setWebViewClient(new ClockWebViewClient(this));
            binding.weatherContainer.addView(weatherWebView);
        }
        weatherActive = true;
        // Each start moves the timeout: any earlier pending one is removed and a fresh 15 s one is
        // posted.
        weatherRequestId++;
        handler.removeCallbacks(weatherTimeout);
        handler.postDelayed(weatherTimeout, WEATHER_TIMEOUT_MS);
        // the server setting points the page at this machine
        weatherWebView.loadUrl(network.ApiClients.serverUrl("weather/", WEATHER_URL));
    }

    public boolean isCurrentWebView(WebView webView) {
        // False for null and for any view other than the current weather WebView, which onDestroy
        // sets to null.
        return webView != null && webView == weatherWebView;
    }

    /**
     * Runs the weather script in the page; its answer goes to WeatherResultCallback.
     */
    public void readWeather(WebView webView, int sequence, boolean retryOnFailure) {
        // The script file is read on every call. An empty or unreadable file ends the load through
        // onWeatherFailed.
        String script = FileIOUtils.readFile2String(WeatherScripts.weatherScriptPath);
        if (TextUtils.isEmpty(script)) {
            onWeatherFailed("script_missing");
            return;
        }
        // The callback gets the page, the sequence, the page's URL at this moment and the retry
        // flag.
        webView.evaluateJavascript(script, new WeatherResultCallback(this, webView, sequence, webView.getUrl(), retryOnFailure));
    }

    public void onWeatherLoaded(Weather weather) {
        // Ends the load and cancels the timeout. The weather is kept so applySkin can apply it to
        // a later clock body.
        weatherActive = false;
        handler.removeCallbacks(weatherTimeout);
        this.weather = weather;
        if (clockView != null) {
            clockView.setWeather(weather.getIcon());
            clockView.setTemperature(weather.getTemperature() == null ? "--" : weather.getTemperature().replaceAll("[.](.*)", ""));
        }
    }

    public void onWeatherFailed(String reason) {
        // a late failure of an already finished load changes nothing
        if (!weatherActive) {
            return;
        }
        // Only the flag and the timeout change, so the last loaded weather stays on screen.
        weatherActive = false;
        handler.removeCallbacks(weatherTimeout);
    }

    /**
     * The floating clock switch in the popup; the popup stores the preference itself.
     */
    public void onFloatingClockToggled(boolean checked) {
        binding.floatingView.setSelected(checked);
    }

    /**
     * Asked by SkinPickerDialog for the storage permissions the album needs.
     */
    public void skinPicker(String[] permissions) {
        // The answer comes back to this activity with request code Constants.ALBUM.
        ActivityCompat.requestPermissions(this, permissions, Constants.ALBUM);
    }

    /**
     * The next enabled alarm, shown by ClockTickHandler kind 1.
     */
    public void loadNextAlarm() {
        // Reads all alarms on the io scheduler, maps them with loadMatchingPlatform and hands the
        // result to a kind-1 ClockTickHandler on the main thread. Errors are ignored, and each
        // call adds a subscription that onDestroy disposes.
        disposables.add(AppDataBase.getInstance().getAlarmDao().getAll()
                .map(PipelineStep.loadMatchingPlatform)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ClockTickHandler((ClockPresenter) presenter, 1), AppCallbacks.ignoreErrorHandler));
    }

    // app.contract.ClockView

    @Override
    public void showUserInfo(LoginUser loginUser, boolean isVip) {
        binding.vipView.setSelected(isVip);
    }

    @Override
    public void showDateText(String date) {
        if (clockView != null) {
            clockView.setDate(date);
        }
    }

    @Override
    public void showWeekdayText(String weekday) {
        if (clockView != null) {
            clockView.setWeekDay(weekday);
        }
    }

    @Override
    public void showTime(int hour, int minute, int second) {
        if (clockView != null) {
            clockView.setTime(hour, minute, second);
        }
    }

    @Override
    public void onHourChanged() {
        // the clock pulses once on the hour
        ScaleAnimation pulse = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(500L);
        pulse.setRepeatCount(1);
        pulse.setRepeatMode(Animation.REVERSE);
        // Posted through the handler, so onDestroy's removeCallbacksAndMessages drops it if it is
        // still pending.
        handler.post(new MainThreadTask(this, pulse, 1));
        // The next alarm is reloaded every hour.
        loadNextAlarm();
    }

    @Override
    public void showNextAlarm(String text) {
        binding.nextAlarmText.setText(text);
    }

    @Override
    public void showMessage(String message, Integer duration, Boolean needFinish) {
        Toaster.showToast(message);
    }

    @Override
    public void showLoading(String message) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onLoginSuccess(LoginUser loginUser) {
        // The VIP flag comes from the session, not from loginUser.
        showUserInfo(loginUser, app.clock.UserSession.isPremiumUser());
    }

    @Override
    public void showLoginError(int processMillis) {
        // the tenths tick of ClockPresenter.vipBilling
        if (clockView != null) {
            clockView.setMillisecond(processMillis);
        }
    }

    public void onCodeSent(boolean success) {
    }
}
