package com.briroria.welverex.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.briroria.welverex.R;
import com.briroria.welverex.base.BaseActivity;
import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.entity.ClockBindingDTO;
import com.briroria.welverex.entity.LoginUser;
import com.umeng.analytics.MobclickAgent;

import app.clock.ClockBinding;
import network.ApiClients;

import java.io.File;
import java.io.RandomAccessFile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs QQ login for two callers: clock binding, when the "clock_binding_state" extra starts with
 * "clock-bind:", and ordinary app login otherwise.
 */
public class QqEnterActivity extends BaseActivity implements k7.c_2 {

    public k7.d_2 authClient;

    public static final int initialFlag = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qq_enter);
        String appId = "YOUR_QQ_APP_ID";
        authClient = k7.d_2.c(appId, this);
        if (isClockBinding()) {
            authClient.f();
        }
        b7.j_2 qqAuth = authClient.a;
        h7.a_2.f("openSDK_LOG.QQAuth", "isSessionValid(), result = " + (qqAuth.b.f() ? "true" : "false"));
        boolean isSessionValid = qqAuth.b.f();
        h7.a_2.f("openSDK_LOG.Tencent", "isSessionValid() isvalid =" + isSessionValid);
        g7.c_2.a().b("isSessionValid", "", isSessionValid, null);
        // Login starts only when the session is not valid. With a valid session, onCreate starts
        // nothing more.
        if (!isSessionValid) {
            h7.a_2.f("openSDK_LOG.Tencent", "login() with activity, scope is get_user_info");
            k7.d_2.a("login_scope", "scope", "get_user_info");
            h7.a_2.f("openSDK_LOG.QQAuth", "login()");
            h7.a_2.f("openSDK_LOG.QQAuth", "-->login activity: " + this);
            String channelId = null;
            try {
                // The channel id stored in the APK decides between OEM and normal login
                String apkPath = i7.i_2.d(this);
                // A non-empty "channelNo" read from the APK selects OEM login, which returns
                // early. A null path, missing data or any exception falls through to the regular
                // login below.
                if (apkPath != null) {
                    RandomAccessFile apkFile = new RandomAccessFile(new File(apkPath), "r");
                    try {
                        byte[] channelData = i7.c_2.a(apkFile);
                        if (channelData != null) {
                            i7.c_2.b_2 properties = new i7.c_2.b_2(null);
                            properties.a(channelData);
                            channelId = properties.a.getProperty("channelNo");
                        }
                    } finally {
                        // Closed in finally so the file handle is released even when reading the
                        // channel data throws.
                        apkFile.close();
                    }
                    if (!TextUtils.isEmpty(channelId)) {
                        h7.a_2.h("openSDK_LOG.QQAuth", "-->login channelId: " + channelId);
                        h7.a_2.f("openSDK_LOG.QQAuth", "loginWithOEM");
                        d7.a_2.e = true;
                        String channelValue = channelId.equals("") ? "null" : channelId;
                        d7.a_2.c = channelValue;
                        d7.a_2.b = channelValue;
                        d7.a_2.d = "null";
                        qqAuth.a.e(this, "get_user_info", this, false, null, false, null);
                        // Returning here keeps the regular login below from being started a second
                        // time.
                        return;
                    }
                }
            } catch (Throwable e) {
                h7.a_2.d("openSDK_LOG.QQAuth", "-->login get channel id exception.", e);
            }
            h7.a_2.b("openSDK_LOG.QQAuth", "-->login channelId is null ");
            // This flag is static, so the non-OEM path clears it explicitly.
            d7.a_2.e = false;
            qqAuth.a.e(this, "get_user_info", this, false, null, false, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        authClient.f();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (authClient != null) {
            k7.d_2.g(requestCode, resultCode, data, this);
        }
    }

    @Override
    public void A(Object response) {
        // Expects "openid", "access_token" and "expires_in". If any is missing, the response is
        // dropped and the activity stays open.
        JSONObject result = (JSONObject) response;
        String openId;
        String accessToken;
        String expireIn;
        try {
            openId = result.getString("openid");
            accessToken = result.getString("access_token");
            expireIn = result.getString("expires_in");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Binding mode passes only the access token, tagged "qq", and finishes. The openid and
        // expiry are not stored on the client in this case.
        if (isClockBinding()) {
            ClockBindingDTO dto = new ClockBindingDTO();
            dto.setThirdType("qq");
            dto.setAccessToken(accessToken);
            ClockBinding.completeBinding(getBindingState(), dto, null);
            finish();
            return;
        }
        // The openid and token are set on the client before its token object is read for the
        // request below.
        authClient.i(openId);
        authClient.h(accessToken, expireIn);
        h7.a_2.f("openSDK_LOG.Tencent", "getQQToken()");
        k7.d_2.a("getQQToken");
        b7.f_2 qqToken = authClient.a.b;
        new z6.b_2(qqToken).e(new QqLoginCallback(this, accessToken, openId));
    }

    /**
     * Asks the "me" endpoint for the unionid by adding "unionid"="1" to the base parameters. The
     * result goes to QqUnionIdCallback together with the user and token.
     */
    public static void fetchQqToken(QqEnterActivity activity, LoginUser user, String accessToken) {
        h7.a_2.f("openSDK_LOG.Tencent", "getQQToken()");
        k7.d_2.a("getQQToken");
        b7.f_2 qqToken = activity.authClient.a.b;
        d7.a_2 unionApi = new z6.a_2(qqToken);
        QqUnionIdCallback callback = new QqUnionIdCallback(activity, user, accessToken);
        Bundle params = unionApi.b();
        params.putString("unionid", "1");
        d7.a_2.a_3 listener = unionApi.new a_3(callback);
        i7.a_2.g(unionApi.a, i7.f_2.a(), "https://openmobile.qq.com/oauth2.0/me", params, "GET", listener);
    }

    public static void bindClockUser(QqEnterActivity activity, LoginUser user) {
        ApiClients.getClockUserApi().login(user)
                .j(i8.a_2.c)
                .f(m7.a_2.a())
                .h(new i0.t_2(activity, 14), new i0.u_2(activity, 11));
    }

    @Override
    public void onCancel() {
        // Cancel and error are handled the same way. Binding mode reports failure and finishes.
        // Otherwise ClockActivity is opened with CLOCK_LOGIN_FAIL and this activity stays on the
        // stack.
        if (isClockBinding()) {
            notifyBindCancelled();
            return;
        }
        Intent intent = new Intent(this, ClockActivity.class);
        intent.setAction("CLOCK_LOGIN_FAIL");
        startActivity(intent);
    }

    @Override
    public void r(k7.e_2 e) {
        if (isClockBinding()) {
            notifyBindCancelled();
            return;
        }
        Intent intent = new Intent(this, ClockActivity.class);
        intent.setAction("CLOCK_LOGIN_FAIL");
        startActivity(intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BaseApplication.bNeedChangeActivity = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("QQ_login");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("QQ_login");
        MobclickAgent.onPause(this);
    }

    /**
     * A missing extra gives null and means ordinary login.
     */
    public final boolean isClockBinding() {
        String state = getBindingState();
        return state != null && state.startsWith("clock-bind:");
    }

    public final void notifyBindCancelled() {
        // A null DTO with a message reports a failed or cancelled binding.
        ClockBinding.completeBinding(getBindingState(), null, "QQ授权已取消或失败");
        finish();
    }

    public final String getBindingState() {
        return getIntent().getStringExtra("clock_binding_state");
    }
}
