/*
 * Takes the QQ user-info response after login and builds a LoginUser that carries the access token
 * and openid passed in at construction. It then passes the user and openid to
 * QqEnterActivity.fetchQqToken for the next step. Cancel and error act only when the activity is
 * in clock-binding mode, where they report that binding was cancelled; otherwise they do nothing.
 */
package com.briroria.welverex.view;

import android.annotation.SuppressLint;

import com.briroria.welverex.entity.LoginUser;

import org.json.JSONException;
import org.json.JSONObject;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QqLoginCallback implements IUiListener {
    public final QqEnterActivity activity;
    public final String accessToken;
    public final String openId;

    public QqLoginCallback(QqEnterActivity qqEnterActivity, String str, String str2) {
        this.activity = qqEnterActivity;
        this.accessToken = str;
        this.openId = str2;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onComplete(Object obj) {
        obj.toString();
        try {
            // Missing fields default to empty strings. If the response is not valid JSON, a
            // JSONException is thrown and only printed, so the login does not proceed.
            JSONObject jSONObject = new JSONObject(obj.toString());
            String string = jSONObject.optString("city");
            String string2 = jSONObject.optString("province");
            String string3 = jSONObject.optString("nickname");
            String str = jSONObject.optString("figureurl_qq");
            String string4 = jSONObject.optString("gender");
            // Sex starts at 1 and becomes 2 only when gender is exactly "女"; "男", an empty string
            // and any other value stay 1.
            int i = 1;
            if (!string4.equals("男") && string4.equals("女")) {
                i = 2;
            }
            LoginUser loginUser = new LoginUser();
            // The third-party type, token and openid identify the account, and the remaining
            // fields copy profile data from the response.
            loginUser.setThirdType("QQ");
            loginUser.setAccessToken(this.accessToken);
            loginUser.setThirdIdPrimary(this.openId);
            loginUser.setNickname(string3);
            loginUser.setSex(i);
            loginUser.setProvince(string2);
            loginUser.setCity(string);
            loginUser.setHeadImage(str);
            QqEnterActivity.fetchQqToken(this.activity, loginUser, this.openId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel() {
        QqEnterActivity qqEnterActivity = this.activity;
        // Outside binding mode, a cancelled login is dropped without notice.
        if (qqEnterActivity.isClockBinding()) {
            this.activity.notifyBindCancelled();
        }
    }

    @Override
    public void onError(UiError uiError) {
        QqEnterActivity qqEnterActivity = this.activity;
        if (qqEnterActivity.isClockBinding()) {
            this.activity.notifyBindCancelled();
        }
    }
}
