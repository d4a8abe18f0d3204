/*
 * Application singleton that holds process-wide static flags, resolves and persists the current
 * skin, opens ringtone assets, reads channel metadata and syncs time over NTP. The instance is set
 * in onCreate, and both loadSkin and openRingtoneFd read through it, so they need onCreate to have
 * run. loadCurrentSkin caches the skin in currentSkin and finishes through applySkin, which writes
 * the skin's JSON back to the "current_skin" preference that the next cold start reads.
 */
package com.briroria.welverex.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Handler;
import android.text.format.DateUtils;

import androidx.multidex.MultiDexApplication;

import app.core.DeviceInfo;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briroria.welverex.entity.Skin;
import com.umeng.commonsdk.UMConfigure;

import app.dispatch.DispatchRunnable;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import json.GsonHolder;

import ntp.NtpClient;

public class BaseApplication extends MultiDexApplication {
    /**
     * Volatile so that code on other threads, such as the NTP thread, sees the value that onCreate
     * assigns.
     */
    public static volatile BaseApplication instance;
    /**
     * A null value means the next loadCurrentSkin call rebuilds the skin from preferences or
     * assets.
     */
    public static Skin currentSkin;
    public static boolean isAppReady = true;
    public static boolean isAdAllowed = true;
    // Cleared before the app hands over to another app (payment, WeChat, Huawei sign-in)
    public static boolean appLaunchFlag = true;
    public static boolean appReady = true;
    public static boolean isLogin = true;
    public static boolean isPayFinished = true;
    // Set when QqEnterActivity is brought back with a new intent
    public static boolean bNeedChangeActivity = false;
    /**
     * Retry delay after a failed NTP sync: 30 × 60,000 = 1,800,000 ms.
     */
    public long sync_alarm_interval;

    /**
     * Created in the constructor, so it is bound to the looper of the thread that constructs the
     * application; failed syncs post their retries here.
     */
    public final Handler handler;

    public BaseApplication() {
        System.currentTimeMillis();
        sync_alarm_interval = DateUtils.MINUTE_IN_MILLIS * 30;
        handler = new Handler();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // 友盟预初始化
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", DeviceInfo.getChannelId());

        SPUtils.getInstance().put("APP_START", true);
    }

    /**
     * Order of resolution: a cached skin, then the stored JSON, then the bundled "default" asset.
     */
    public static Skin loadCurrentSkin() {
        if (currentSkin == null) {
            String currentSkinJson = SPUtils.getInstance("com.briroria.welverex").getString("current_skin");
            if (StringUtils.isEmpty(currentSkinJson)) {
                currentSkin = loadSkin("default");
            } else {
                currentSkin = GsonHolder.getInstance().fromJson(currentSkinJson, Skin.class);
                // A stored skin with no battery layout is rebuilt from its parent asset, keeping
                // its own name, type, preview and colours, with "skin_" stripped from the names,
                // so "skin_blue" becomes "blue". If the parent asset cannot be loaded, currentSkin
                // becomes null.
                if (currentSkin != null && currentSkin.getDesignLayout().getBattery() == null) {
                    String parentBundle = currentSkin.getParentBundle();
                    if (!StringUtils.isEmpty(parentBundle)) {
                        Skin parentSkin = loadSkin(parentBundle);
                        if (parentSkin != null) { // 用父皮肤替换当前皮肤
                            parentSkin.setName(currentSkin.getName().replace("skin_", ""));
                            parentSkin.setType(currentSkin.getType());
                            parentSkin.setPreviewImage(currentSkin.getPreviewImage());
                            parentSkin.setIconColor(currentSkin.getIconColor());
                            parentSkin.setFontColor(currentSkin.getFontColor());
                            parentSkin.setParentBundle(currentSkin.getParentBundle().replace("skin_", ""));
                        }
                        currentSkin = parentSkin;
                    } else {
                        // With no parent bundle, the skin is reloaded from assets under its own
                        // stored name.
                        currentSkin = loadSkin(currentSkin.getName());
                    }
                }
            }
            // Returning while currentSkin is still null means the next call tries the whole
            // resolution again.
            if (currentSkin == null) {
                return null;
            }
            currentSkin.fixLegacyPngToWebp();
            applySkin(currentSkin);
        } else {
            // 将旧文件转换后，加载新的数字图
            currentSkin.fixLegacyPngToWebp();
        }

        return currentSkin;
    }

    /**
     * A name of "default" opens "skins/skin_default/config.json". Any IOException, including a
     * missing file, yields null.
     */
    public static Skin loadSkin(String name) {
        AssetManager assetManager = instance.getResources().getAssets();
        try (InputStream inputStream = assetManager.open("skins/skin_" + name + "/config.json")) {
            Reader reader = new InputStreamReader(inputStream, "UTF-8");
            Skin skin = GsonHolder.getInstance().fromJson(reader, Skin.class);
            reader.close();
            return skin;
        } catch (IOException ignore) {
            return null;
        }
    }

    /**
     * calcDeviceLayout runs before serialization, so the JSON that is stored reflects the skin
     * after the layout is computed.
     */
    public static void applySkin(Skin skin) {
        BaseApplication.currentSkin = skin;
        skin.calcDeviceLayout();
        SPUtils.getInstance("com.briroria.welverex").put("current_skin", GsonHolder.getInstance().toJson(BaseApplication.currentSkin));
    }

    /**
     * Returns null when "ring/<name>.mp3" cannot be opened, so callers must check the result.
     */
    public AssetFileDescriptor openRingtoneFd(String name) {
        AssetFileDescriptor afd = null;
        try {
            afd = instance.getAssets().openFd("ring/" + name + ".mp3");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return afd;
    }

    /**
     * Returns an empty string when the package lookup fails. If the "channelID" metadata key is
     * absent, the result is null.
     */
    public String getChannelId() {
        ApplicationInfo appInfo = null;
        try {
            appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.getMessage();
            return "";
        }
        return appInfo.metaData.getString("channelID");
    }

    /**
     * 立刻同步一次：服务器时间
     */
    public void syncTimeFromNtp() {
        // Each call starts a new thread, so calls made close together can run syncs at the same
        // time.
        new Thread(new AppCallback()).start();
    }

    /**
     * One time sync. A failure posts DispatchRunnable kind 3 with this callback, which calls
     * handleCallback to sync again.
     */
    public class AppCallback implements Runnable {
        /**
         * Sets the host and the 5,000 ms timeout on the shared NtpClient while holding its lock,
         * then syncs. An IOException schedules the retry on the main handler after
         * sync_alarm_interval, so failures repeat roughly every 30 minutes until a sync succeeds.
         */
        @Override
        public void run() {
            try {
                NtpClient ntpClient = NtpClient.instance;
                synchronized (ntpClient) {
                    ntpClient.host = "cn.pool.ntp.org";
                }
                synchronized (ntpClient) {
                    NtpClient.timeout = 5000;
                }
                synchronized (ntpClient) {}
                ntpClient.syncTime();
            } catch (IOException e) {
                e.toString();
                handler.postDelayed(new DispatchRunnable(this, 3), sync_alarm_interval);
            }
        }

        public void handleCallback() {
            syncTimeFromNtp();
        }
    }
}
