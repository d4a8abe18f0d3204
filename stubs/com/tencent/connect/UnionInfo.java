/*
 * Stand-in for the QQ Connect SDK's UnionInfo (com.tencent.connect), which no registry serves.
 * getUnionId answers on the main Looper with onComplete(JSONObject {"client_id", "openid",
 * "unionid"}): the token's app id and openid, and LOCAL_UNION_ID.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionInfo {
    public static final String LOCAL_UNION_ID = "UID_0123456789ABCDEF0123456789AB";

    private final QQToken token;

    public UnionInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUnionId(IUiListener listener) {
        JSONObject response = new JSONObject();
        try {
            response.put("client_id", token.getAppId());
            response.put("openid", token.getOpenId());
            response.put("unionid", LOCAL_UNION_ID);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(response));
    }
}
