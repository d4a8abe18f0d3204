package com.briroria.welverex.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.databinding.ActivitySplashBinding;
import com.briroria.welverex.entity.config.Platform;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.comm.managers.GDTAdSdk;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;

import ads.GdtStartListener;
import ads.RewardAdManager;
import ads.SplashAdManager;
import ads.SplashCallback;
import app.clock.ActionLoadTask;
import app.clock.WeatherScripts;
import app.clock.WhiteNoiseLoader;
import app.clock.DigitBitmapLoader;
import app.clock2.WxApiHolder;
import app.core.AdIds;
import app.core.DeviceInfo;
import app.dialog.AgreementDialog;
import app.dispatch.CallbackDispatcher;
import app.dispatch.CallbackHandler;
import app.dispatch.DispatchRunnable;
import json.GsonHolder;
import core.SplashLoader;
import app.clock.presenter.AppCallbacks;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import app.clock2.AppContextHolder;
import com.tencent.tauth.Tencent;
import network.ApiClients;

/**
 * The launcher: first-run consent, the SDK start, an optional splash ad, then the clock screen.
 */
public class SplashActivity extends AppCompatActivity {

    public static boolean splashAdShown;
    // longest wait for the ad before the clock screen opens anyway
    public static final long SPLASH_TIMEOUT_MS = 5000L;

    public ActivitySplashBinding binding;
    public boolean ready;
    public boolean navigated;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final DispatchRunnable timeout = new DispatchRunnable(this, 8);
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        splashAdShown = false;
        if (SPUtils.getInstance().getBoolean("agree_warm_prompt", false)) {
            initApp();
            loadSplashAd();
        } else {
            // first run: consent before anything starts
            AgreementDialog dialog = new AgreementDialog();
            dialog.listener = new SplashActivityListener(this, dialog);
            dialog.show(getSupportFragmentManager(), "AgreementDialog");
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * Starts the SDKs and the startup tasks; runs only after consent.
     */
    public void initApp() {
        BaseApplication app = BaseApplication.instance;
        String channel = DeviceInfo.getChannelId();
        GDTAdSdk.initWithoutStart(app, AdIds.getAppId(Platform.TX));
        GDTAdSdk.start(new GdtStartListener(RewardAdManager.getInstance()));
        TTAdSdk.init(app, new TTAdConfig.Builder().appId(AdIds.getAppId(Platform.TT)).appName("welverex").build());
        TTAdSdk.start(new ads.TtInitCallback(SplashAdManager.getInstance()));
        UMConfigure.init(app, "YOUR_UMENG_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        WxApiHolder.api = WXAPIFactory.createWXAPI(app, "YOUR_WEIXIN_APP_ID", true);
        WxApiHolder.api.registerApp("YOUR_WEIXIN_APP_ID");
        // QQ: the context the login hub looks QQ up with, and the client QQ sharing uses
        AppContextHolder.appContext = app;
        AppContextHolder.client = Tencent.createInstance("YOUR_QQ_APP_ID", app);
        app.syncTimeFromNtp();
        // the script the weather page is read with
        ResourceUtils.copyFileFromAssets("script/WeatherCraw.js", WeatherScripts.weatherScriptPath);
        // app config from the backend
        disposables.add(ApiClients.getClockUserApi().getAppConfig()
                .subscribeOn(Schedulers.io())
                .subscribe(config -> SPUtils.getInstance().put("APP_CONFIG", GsonHolder.getInstance().toJson(config)),
                        AppCallbacks.ignoreErrorHandler));
        // user-action page names and the white-noise list
        disposables.add(Single.fromCallable(ActionLoadTask.instance)
                .subscribeOn(Schedulers.io())
                .subscribe(o -> { }, AppCallbacks.ignoreErrorHandler));
        String noiseKey = "update_white_noise_" + new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.ENGLISH).format(new java.util.Date());
        disposables.add(Single.fromCallable(WhiteNoiseLoader.INSTANCE)
                .subscribeOn(Schedulers.io())
                .ignoreElement()
                .subscribe(new DigitBitmapLoader(noiseKey), AppCallbacks.ignoreErrorHandler));
    }

    /**
     * Asks the backend whether ads may show; the answer goes to onAdClosed.
     */
    public void loadSplashAd() {
        handler.postDelayed(timeout, SPLASH_TIMEOUT_MS);
        disposables.add(ApiClients.getClockUserApi().isOriginal()
                .doOnSuccess(original -> SPUtils.getInstance().put("is_original", original))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackDispatcher(this, 12), new CallbackHandler(this, 16)));
    }

    /**
     * Shows the splash ad when the backend (or, on error, the last stored answer) allows it,
     * otherwise goes on.
     */
    public void onAdClosed(boolean original) {
        if (!original || !SplashAdManager.isOriginalAllowed("SPLASH_AD")) {
            ready = true;
            proceed();
            return;
        }
        SplashNavigator navigator = new SplashNavigator(this);
        SplashLoader.loadGdtSplash(this, binding.splashContainer, navigator);
    }

    /**
     * Opens the clock screen once; the timeout and the ad both end here.
     */
    public void proceed() {
        if (!ready || navigated || isFinishing()) {
            return;
        }
        navigated = true;
        handler.removeCallbacks(timeout);
        startActivity(new Intent(this, ClockActivity.class));
        finish();
    }

    /**
     * Told by the splash ad loaders how the ad went.
     */
    public static class SplashNavigator implements SplashCallback {
        public final SplashActivity activity;

        public SplashNavigator(SplashActivity activity) {
            this.activity = activity;
        }

        public void proceed() {
            activity.ready = true;
            activity.proceed();
        }

        public void onAdLoaded() {
        }

        public void onAdShown() {
            // a showing ad is not cut by the timeout
            splashAdShown = true;
            activity.handler.removeCallbacks(activity.timeout);
        }
    }
}
