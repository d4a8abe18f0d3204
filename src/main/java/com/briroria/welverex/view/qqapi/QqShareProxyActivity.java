package com.briroria.welverex.view.qqapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;

import com.briroria.welverex.R;
import com.tencent.open.TDialog;

import qqshare.AsyncScaleCallback;
import qqshare.QqShare;
import qqshare.ScaleHandler;
import qqshare.ScaleRunnable;
import qqshare.AsyncSaveCallback;

import report.ReportManager;

import logging.Logger;

import app.clock2.Toaster;
import app.clock2.AppContextHolder;

import qqutil.PackageUtils;
import qqutil.ResourceLoader;
import qqutil.ImageDownloader;
import qqutil.FileUtils;

import shareconst.FileNames;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Objects;

import openapi.ShareListener;
import openapi.ShareApi;
import openapi.ShareError;

/**
 * A proxy activity that builds a fixed share request, sends it through the QQ share SDK and
 * finishes on any result.
 */
public class QqShareProxyActivity extends Activity implements ShareListener {

    public static final int DEFAULT_FLAGS = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Disables the enter animation; finish() does the same for the exit, so this activity has
        // no visible transition.
        overridePendingTransition(0, 0);

        // A shared client is preferred; a new instance is only created when none is held.
        ShareApi openApi = AppContextHolder.client;
        if (openApi == null) {
            openApi = ShareApi.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        }
        if (openApi == null) {
            Toaster.showToast(getString(R.string.share_unavailable));
            finish();
            return;
        }

        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "桌面时钟");
        params.putString("summary", "简约好用的桌面时钟，支持数字、模拟、翻页、文字多种表盘，内置闹钟、秒表、倒计时与悬浮时钟，帮你高效掌控时间。");
        params.putString("targetUrl", "https://app.example/clock/");
        params.putString("imageUrl", "https://app.example/clock/img/icon.png");
        params.putString("appName", "桌面时钟");

        Logger.debug("openSDK_LOG.Tencent", "shareToQQ()");
        ShareApi.recordApiCall("shareToQQ");
        TextUtils.isEmpty(openApi.openId);

        QqShare qqShare = new QqShare(openApi.session.appId);

        Logger.debug("openSDK_LOG.QQShare", "shareToQQ() -- start.");
        String imageUrl = params.getString("imageUrl");
        String title = params.getString("title");
        String summary = params.getString("summary");
        String targetUrl = params.getString("targetUrl");
        String imageLocalUrl = params.getString("imageLocalUrl");

        String mini_program_appid = params.getString("mini_program_appid");
        String mini_program_path = params.getString("mini_program_path");

        // req_type is always 1 here, so shareType becomes "1"; the 5 and 7 branches below only run
        // for other request types.
        int type = params.getInt("req_type", 1);
        Logger.debug("openSDK_LOG.QQShare", "shareToQQ -- type: " + type);
        switch (type) {
            case 5:
                qqShare.shareType = "2";
                break;
            case 2:
                qqShare.shareType = "3";
                break;
            case 1:
                qqShare.shareType = "1";
                break;
            case 7:
                qqShare.shareType = "9";
                break;
            default:
                break;
        }

        // Fails only when there is no SD card and QQ is also older than 4.5.0.
        if (ResourceLoader.hasSdcard() == false && ResourceLoader.isQqVersionBelow(this, "4.5.0")) {
            Toaster.showToast(getString(R.string.share_failed));
            finish();
            Logger.error("openSDK_LOG.QQShare", "shareToQQ sdcard is null--end");
            ReportManager.getInstance().report(1, "SHARE_CHECK_SDK", "1000", qqShare.appInfo.appId, String.valueOf(0), SystemClock.elapsedRealtime(), 0, 1,
                    "shareToQQ sdcard is null");
            return;
        }

        if (type == 5) {
            if (ResourceLoader.isQqVersionBelow(this, "4.3.0")) {
                Toaster.showToast(getString(R.string.share_failed));
                finish();
                Logger.error("openSDK_LOG.QQShare", "shareToQQ, version below 4.3 is not support.");
                ReportManager.getInstance().report(1, "SHARE_CHECK_SDK", "1000", qqShare.appInfo.appId, String.valueOf(0), SystemClock.elapsedRealtime(), 0, 1,
                        "shareToQQ, version below 4.3 is not support.");
                return;
            }
            // flag is true only when imageLocalUrl is non-null and is a local file.
            boolean flag = !(imageLocalUrl == null || !helper.StringHelper.isLocalFile(imageLocalUrl));
            if (!flag) {
                Toaster.showToast(getString(R.string.share_failed));
                finish();
                Logger.error("openSDK_LOG.QQShare",
                        "shareToQQ -- error: " + "非法的图片地址!");
                ReportManager.getInstance().report(1, "SHARE_CHECK_SDK", "1000", qqShare.appInfo.appId, String.valueOf(0), SystemClock.elapsedRealtime(), 0, 1,
                        "非法的图片地址!");
                return;
            }
        }

        // Plain shares need an http(s) targetUrl and a title; image (5) and mini-program (7) types
        // skip this check.
        if (type != 5 && type != 7) {
            if (TextUtils.isEmpty(targetUrl) || !(targetUrl.startsWith("http://") || targetUrl.startsWith("https://"))) {
                Toaster.showToast(getString(R.string.share_failed));
                finish();
                Logger.error("openSDK_LOG.QQShare", "shareToQQ, targetUrl is empty or illegal..");
                ReportManager
                        .getInstance()
                        .report(
                                1,
                                "SHARE_CHECK_SDK",
                                "1000",
                                qqShare.appInfo.appId,
                                String.valueOf(0),
                                SystemClock.elapsedRealtime(),
                                0,
                                1,
                                "shareToQQ, targetUrl is empty or illegal..");
                return;
            } else if (TextUtils.isEmpty(title)) {
                Toaster.showToast(getString(R.string.share_failed));
                finish();
                Logger.error("openSDK_LOG.QQShare", "shareToQQ, title is empty.");
                ReportManager.getInstance().report(1, "SHARE_CHECK_SDK", "1000", qqShare.appInfo.appId, String.valueOf(0),
                        SystemClock.elapsedRealtime(), 0, 1, "shareToQQ, title is empty.");
                return;
            }
        }

        if (type == 7) {
            if (TextUtils.isEmpty(mini_program_appid) || TextUtils.isEmpty(mini_program_path) || TextUtils.isEmpty(targetUrl)
                    || TextUtils.isEmpty(qqShare.appInfo.appId)) {
                Toaster.showToast(getString(R.string.share_failed));
                finish();
                return;
            }

            // flag is false only when QQ is below 8.0.8, TIM is below 3.1 and QQ lite is absent;
            // any one of these installed allows the share.
            boolean flag = !(PackageUtils.compareVersion(PackageUtils.getPackageInfo(this, "com.tencent.mobileqq"), "8.0.8") < 0
                    && PackageUtils.compareVersion(PackageUtils.getPackageInfo(this, "com.tencent.tim"), "3.1") < 0
                    && PackageUtils.getPackageInfo(this, "com.tencent.qqlite") == null);

            if (!flag) {
                Toaster.showToast(getString(R.string.share_failed));
                finish();
                return;
            }
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(summary)) {
                Toaster.showToast(getString(R.string.share_failed));
                finish();
                return;
            }
        }

        // Accepts an empty, http(s) or local-file image URL; anything else falls through to the
        // error branch at the end.
        if (TextUtils.isEmpty(imageUrl) || imageUrl.startsWith("http://") || imageUrl.startsWith("https://") || helper.StringHelper.isLocalFile(imageUrl)) {
            // Over-long text is truncated and written back into params, because the share path
            // below rereads title and summary from params.
            if (!TextUtils.isEmpty(title) && title.length() > 128) {
                title = ResourceLoader.truncate(title, 128, null, null);
                params.putString("title", title);
            }
            if (!TextUtils.isEmpty(summary) && summary.length() > 512) {
                summary = ResourceLoader.truncate(summary, 512, null, null);
                params.putString("summary", summary);
            }

            params.getInt("cflag", DEFAULT_FLAGS);
            // && binds tighter than ||, so this means (tablet with the HD client) or QQ 4.1+ or
            // TIM or QQ lite.
            boolean ret = ResourceLoader.isTablet(this) && PackageUtils.getPackageInfo(this, "com.tencent.minihd.qq") != null
                    || PackageUtils.compareVersion(PackageUtils.getPackageInfo(this, "com.tencent.mobileqq"), "4.1") >= 0
                    || PackageUtils.getPackageInfo(this, "com.tencent.tim") != null
                    || PackageUtils.getPackageInfo(this, "com.tencent.qqlite") != null;

            if (ret) {
                Logger.debug("openSDK_LOG.QQShare", "shareToQQ, support share");
                Logger.debug("openSDK_LOG.QQShare", "shareToMobileQQ() -- start.");
                title = params.getString("title");
                summary = params.getString("summary");
                imageUrl = params.getString("imageUrl");

                Logger.verbose("openSDK_LOG.QQShare", "shareToMobileQQ -- imageUrl: " + imageUrl);
                // Labeled so a failed temp-dir lookup can break out and skip starting the
                // download.
                shareImage:
                {
                    if (!TextUtils.isEmpty(imageUrl)) {
                        // QQ 4.3.0 and later is handed the remote URL directly; older versions get
                        // the image downloaded first.
                        if (imageUrl != null && (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) == true) {
                            if (!ResourceLoader.isQqVersionBelow(this, "4.3.0")) {
                                qqShare.doShare(this, params, this);
                            } else {
                                // 下载网络图片
                                ImageDownloader asynLoadImg2 = new ImageDownloader(this);
                                AsyncSaveCallback callback = new AsyncSaveCallback(qqShare, params, title, summary, this, this);
                                Logger.verbose("AsynLoadImg", "--save---");
                                if (imageUrl == null || imageUrl.equals("")) {
                                    callback.sendCallback(1, null);
                                } else if (ResourceLoader.hasSdcard()) {
                                    // If the referenced context is gone, tempDir keeps its
                                    // previous value, but the download still starts.
                                    if (asynLoadImg2.activityRef.get() != null) {
                                        Context context = asynLoadImg2.activityRef.get();
                                        File externalImageFile = ResourceLoader.getAppFilesDir(context, "Images");
                                        File externalStorageDirectory = Environment.getExternalStorageDirectory();
                                        if (externalImageFile == null) {
                                            Logger.error("AsynLoadImg", "externalImageFile is null");
                                            callback.sendCallback(2, null);
                                            break shareImage;
                                        }
                                        StringBuilder builder = new StringBuilder();
                                        // Android 10 及以上且未使用旧版外部存储时，临时目录放在应用专属目录下
                                        boolean useAppSpecificDir = false;
                                        // The app-specific directory is only considered when both
                                        // targetSdk and the device are at API 29 or higher.
                                        if (context != null
                                                && context.getApplicationInfo().targetSdkVersion >= 29
                                                && Build.VERSION.SDK_INT >= 29) {
                                            boolean isLegacy = false;
                                            try {
                                                // The static method ignores the receiver argument.
                                                // Any reflection failure leaves isLegacy false,
                                                // which selects the app-specific directory.
                                                isLegacy = (Boolean) Environment.class
                                                        .getMethod("isExternalStorageLegacy")
                                                        .invoke(Environment.class);
                                            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                                                // 反射失败时按非旧版存储处理
                                            }
                                            useAppSpecificDir = !isLegacy;
                                        }
                                        ImageDownloader.tempDir = android.support.v4.media.a_2.v(builder,
                                                useAppSpecificDir ? externalImageFile.getAbsolutePath()
                                                        : externalStorageDirectory.getAbsolutePath(), "/tmp/");
                                    }
                                    asynLoadImg2.startTime = System.currentTimeMillis();
                                    asynLoadImg2.imageUrl = imageUrl;
                                    asynLoadImg2.callback = callback;
                                    Thread thread = new Thread(asynLoadImg2.downloadRunnable);
                                    thread.start();

                                } else {
                                    callback.sendCallback(2, null);
                                }
                            }
                        } else {
                            // 已经是本地图片了
                            params.putString("imageUrl", null);
                            // imageUrl has just been removed from params; the local path is still
                            // kept in the local variable for scaling.
                            if (ResourceLoader.isQqVersionBelow(this, "4.3.0")) {
                                Logger.warn("openSDK_LOG.QQShare", "shareToMobileQQ -- QQ Version is < 4.3.0 ");
                                qqShare.doShare(this, params, this);
                            } else {
                                Logger.warn("openSDK_LOG.QQShare", "shareToMobileQQ -- QQ Version is > 4.3.0:" + "isAppSpecificDir="
                                        + ResourceLoader.isAppSpecificDir(imageUrl) + "," + "hasSDPermission:" + ResourceLoader.hasSdPermission());

                                AsyncScaleCallback callback = new AsyncScaleCallback(qqShare, params, title, summary, this, this);

                                // 压缩图片
                                Logger.debug("openSDK_LOG.AsynScaleCompressImage", "scaleCompressImage()");
                                if (!TextUtils.isEmpty(imageUrl)) {
                                    // Without an SD card the callback gets code 2; an empty path
                                    // gets code 1.
                                    if (!ResourceLoader.hasSdcard()) {
                                        callback.sendCallback(2, null);
                                    } else {
                                        ScaleHandler handler = new ScaleHandler(this.getMainLooper(), callback);
                                        Runnable loop = new ScaleRunnable(imageUrl, handler, this);
                                        new Thread(loop).start();
                                    }
                                } else {
                                    callback.sendCallback(1, null);
                                }
                            }
                        }
                    } else if (params.getInt("req_type", 1) == 5) {
                        String fileUri = params.getString("imageLocalUrl");
                        // The limit is 5 × 1024 × 1024 = 5,242,880 bytes; a file of exactly that
                        // size is rejected.
                        if (new File(fileUri).length() >= 5 * 1024 * 1024) {
                            Toaster.showToast(getString(R.string.share_failed));
                            finish();
                            Logger.error("openSDK_LOG.QQShare",
                                    "doShareImageToQQ -- error: " + "图片太大，请压缩到5M内再分享!");
                        } else {
                            File externalFilesDir = FileUtils.getExternalFilesDir("Images");
                            String tmpFilePath = null;
                            if (externalFilesDir != null) {
                                tmpFilePath = externalFilesDir.getAbsolutePath() + File.separator + FileNames.tmpFileName;
                            } else {
                                Logger.debug("openSDK_LOG.QQShare",
                                        "doShareImageToQQ() " + "getExternalFilesDir return null");
                            }
                            File srcFile = new File(fileUri);
                            String filePath = srcFile.getAbsolutePath();
                            String fileName = srcFile.getName();
                            boolean isAppSpecificDir = ResourceLoader.isAppSpecificDir(filePath);
                            Logger.debug("openSDK_LOG.QQShare", "doShareImageToQQ() check file: " + "isAppSpecificDir=" + isAppSpecificDir + "," + "hasSDPermission=" + ResourceLoader.hasSdPermission() + ","
                                    + "fileDir=" + filePath);
                            ArrayList<String> destFilePaths = new ArrayList<String>(2);
                            // The file is copied into the app-specific Images directory only when
                            // it lives outside one and a temp path is available.
                            if (!isAppSpecificDir && !TextUtils.isEmpty(tmpFilePath)) {
                                String destFilePath = android.support.v4.media.a_2.v(helper.StringHelper.builderOf(tmpFilePath), File.separator, fileName);
                                boolean copyRes = ResourceLoader.copyFile(this, filePath, destFilePath);
                                Logger.debug("openSDK_LOG.QQShare",
                                        "doShareImageToQQ() " + "sd permission not denied. copy to app specific:" + destFilePath + ",isSuccess=" + copyRes);
                                if (copyRes) {
                                    filePath = destFilePath;
                                }
                            }

                            // Index 0 is always the original path. Index 1 is the copy, or the
                            // original again when no copy was made or copying failed.
                            destFilePaths.add(srcFile.getAbsolutePath());
                            destFilePaths.add(filePath);
                            Logger.debug(
                                    "openSDK_LOG.QQShare",
                                    "doShareImageToQQ() " + "destFilePaths=[" + destFilePaths.get(0) + "," + destFilePaths.get(1) + "]");
                            params.putStringArrayList("imageLocalUrlArray", destFilePaths);
                            qqShare.doShare(this, params, this);
                        }
                    } else {
                        qqShare.doShare(this, params, this);
                    }
                }
                Logger.debug("openSDK_LOG.QQShare", "shareToMobileQQ() -- end");
            } else {
                try {
                    Logger.info("openSDK_LOG.QQShare", "shareToQQ, don't support share, will show download dialog");
                    // The download dialog is shown when no supported QQ client is installed; a
                    // RuntimeException from show() is logged as an off-main-thread call.
                    new TDialog(this, "", qqShare.getAppDownloadUrl(""), null, qqShare.appInfo).show();
                } catch (RuntimeException e) {
                    Logger.error("openSDK_LOG.QQShare", " shareToQQ, TDialog.show not in main " + "thread", e);
                    e.printStackTrace();
                    Toaster.showToast(getString(R.string.share_failed));
                    finish();
                }
            }
            Logger.debug("openSDK_LOG.QQShare", "shareToQQ() -- end.");
        } else {
            Toaster.showToast(getString(R.string.share_failed));
            finish();
            Logger.error("openSDK_LOG.QQShare", "shareToQQ, image url is emprty or illegal.");
            ReportManager.getInstance().report(1, "SHARE_CHECK_SDK", "1000", qqShare.appInfo.appId, String.valueOf(0), SystemClock.elapsedRealtime(), 0, 1,
                    "shareToQQ, image url is emprty or illegal.");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes this activity as the listener, so the result arrives in onComplete, onError or
        // onCancel, each of which finishes it.
        ShareApi.onActivityResultData(requestCode, resultCode, data, this);
    }

    @Override
    public void onComplete(Object object) {
        Toaster.showToast(getString(R.string.share_success));
        finish();
    }

    @Override
    public void onError(ShareError shareError) {
        Objects.toString(shareError == null ? "null" : Integer.valueOf(shareError.code));
        Toaster.showToast(getString(R.string.share_failed));
        finish();
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
