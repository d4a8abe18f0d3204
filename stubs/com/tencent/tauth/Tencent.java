/*
 * Stand-in for the QQ Connect SDK's Tencent client (com.tencent.tauth), which no registry serves.
 * Each createInstance gives a new client with no session (nothing is kept between runs).
 *
 * Like every sign-in stand-in here, login and shareToQQ answer onCancel() (the user backed out), on
 * the main Looper, unless a test's own call Tencent.answerNextRequest() has set the next request
 * (one only) to answer with a local identity: onComplete(JSONObject {"ret":0, "openid",
 * "access_token", "expires_in"}) holding LOCAL_OPEN_ID, LOCAL_ACCESS_TOKEN and LOCAL_EXPIRES_IN
 * (shareToQQ: {"ret":0}). It does not store the session; the app does that with setOpenId /
 * setAccessToken. onActivityResultData has nothing pending and returns false.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final String LOCAL_OPEN_ID = "0123456789ABCDEF0123456789ABCDEF";
    public static final String LOCAL_ACCESS_TOKEN = "LOCALQQACCESSTOKEN0123456789ABCD";
    public static final String LOCAL_EXPIRES_IN = "7776000";

    private static boolean answerNext;

    private final QQToken token;

    private Tencent(String appId) {
        this.token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public static void answerNextRequest() {
        answerNext = true;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", LOCAL_OPEN_ID);
            response.put("access_token", LOCAL_ACCESS_TOKEN);
            response.put("expires_in", LOCAL_EXPIRES_IN);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        answer(listener, response);
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        answer(listener, response);
    }

    public void logout(Context context) {
        token.setOpenId(null);
        token.setAccessToken(null, "0");
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresInSeconds) {
        token.setAccessToken(accessToken, expiresInSeconds);
    }

    public QQToken getQQToken() {
        return token;
    }

    private static void answer(IUiListener listener, JSONObject response) {
        boolean cancel = !answerNext;
        answerNext = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (cancel) {
                listener.onCancel();
            } else {
                listener.onComplete(response);
            }
        });
    }
}
