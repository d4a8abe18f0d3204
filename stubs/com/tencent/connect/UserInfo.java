/*
 * Stand-in for the QQ Connect SDK's UserInfo (com.tencent.connect), which no registry serves.
 * getUserInfo answers on the main Looper with a local profile: onComplete(JSONObject {"ret":0,
 * "nickname", "gender", "province", "city", "figureurl_qq", "figureurl_qq_1", "figureurl_qq_2"}),
 * with NICKNAME, gender "\u7537" and AVATAR_URL (a local address that serves nothing).
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    public static final String NICKNAME = "QQ User";
    public static final String AVATAR_URL = "http://127.0.0.1/qq/avatar.png";

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("nickname", NICKNAME);
            response.put("gender", "\u7537");
            response.put("province", "");
            response.put("city", "");
            response.put("figureurl_qq", AVATAR_URL);
            response.put("figureurl_qq_1", AVATAR_URL);
            response.put("figureurl_qq_2", AVATAR_URL);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(response));
    }
}
