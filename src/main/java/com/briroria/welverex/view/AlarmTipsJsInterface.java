/*
 * Bridges page JavaScript to native code through @JavascriptInterface methods, of which only jump
 * does anything: it shows a fixed short toast.
 */
package com.briroria.welverex.view;

import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.ToastUtils;

public class AlarmTipsJsInterface {
    public AlarmTipsJsInterface(AlarmTipsActivity alarmTipsActivity) {
    }

    @JavascriptInterface
    public void showToast(String str) {
    }

    @JavascriptInterface
    public void jump() {
        ToastUtils.showShort("请到手机管家设置");
    }
}
