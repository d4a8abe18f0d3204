/*
 * Shares the app to QQ. onCreate takes the shared Tencent client or creates one, builds a share
 * Bundle and calls shareToQQ with this activity as the listener. QQ's result comes back through
 * onActivityResult, which hands it to Tencent.onActivityResultData so that onComplete, onError or
 * onCancel runs. Each of these finishes the activity, with a toast on success or failure.
 * Transitions are turned off on entry and in finish, so the activity appears and closes without
 * animation.
 */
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

import app.clock2.Toaster;
import app.clock2.AppContextHolder;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Objects;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QqShareProxyActivity extends Activity implements IUiListener {

    public static final int DEFAULT_FLAGS = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);

        Tencent openApi = AppContextHolder.client;
        // Creates a client when the shared one is absent; if that also yields null, an unavailable
        // message appears and the activity closes before any share starts.
        if (openApi == null) {
            openApi = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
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

        // The outcome arrives later, through onActivityResult, rather than from this call.
        openApi.shareToQQ(this, params, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes QQ's returned result along with this activity as listener, which is how the
        // callbacks below get invoked.
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
    }

    @Override
    public void onComplete(Object object) {
        Toaster.showToast(getString(R.string.share_success));
        finish();
    }

    @Override
    public void onError(UiError shareError) {
        Objects.toString(shareError == null ? "null" : Integer.valueOf(shareError.errorCode));
        Toaster.showToast(getString(R.string.share_failed));
        finish();
    }

    @Override
    public void onCancel() {
        // Cancelling closes without a toast.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that every exit path, including each callback above, closes
        // without animation.
        overridePendingTransition(0, 0);
    }
}
