/*
 * Shows a guide page bundled in the app assets in a WebView with JavaScript on. The page gets a
 * bridge object under the name "android" and its own WebViewClient. The back and contact buttons
 * get click handlers built with kind codes.
 */
package com.briroria.welverex.view;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.briroria.welverex.base.BaseActivity;
import com.briroria.welverex.databinding.ActivityAlarmTipsBinding;

/**
 * Guide to the phone settings that keep alarms ringing (background run, auto start).
 */
public class AlarmTipsActivity extends BaseActivity {

    public static final int TIPS_FLAG = 0;
    public static final String TIPS_URL = "file:///android_asset/alarm_tips.html";

    public ActivityAlarmTipsBinding binding;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAlarmTipsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.backView.setOnClickListener(new ActionClickListener(this, 1));
        binding.contactView.setOnClickListener(new ViewClickHandler(this, 1));
        binding.webView.getSettings().setJavaScriptEnabled(true);
        // Scripts in the page reach this object as window.android.
        binding.webView.addJavascriptInterface(new AlarmTipsJsInterface(this), "android");
        binding.webView.setWebViewClient(new AlarmTipsWebViewClient(this));
        binding.webView.loadUrl(TIPS_URL);
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before the activity's own teardown runs.
        binding.webView.destroy();
        super.onDestroy();
    }
}
