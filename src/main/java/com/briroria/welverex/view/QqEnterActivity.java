/*
 * Signs in with QQ through the Tencent SDK in one of two modes, chosen by whether the launching
 * intent's "clock_binding_state" extra starts with "clock-bind:". onCreate creates the client and
 * starts an authorization when no valid session exists. The SDK result comes back through
 * onActivityResult into this activity's IUiListener methods. In binding mode, onComplete, onCancel
 * and onError report to ClockBinding.completeBinding with the state and finish. In login mode, a
 * successful token is stored in the client and a user-info request is sent to QqLoginCallback,
 * while failures open ClockActivity with action "CLOCK_LOGIN_FAIL".
 */
package com.briroria.welverex.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.briroria.welverex.R;
import com.briroria.welverex.base.BaseActivity;
import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.entity.ClockBindingDTO;
import com.briroria.welverex.entity.LoginUser;
import com.tencent.connect.UnionInfo;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import app.clock.ClockBinding;
import app.dispatch.CallbackDispatcher;
import app.dispatch.CallbackHandler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import network.ApiClients;

import org.json.JSONException;
import org.json.JSONObject;

public class QqEnterActivity extends BaseActivity implements IUiListener {

    public Tencent authClient;

    public static final int initialFlag = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qq_enter);
        String appId = "YOUR_QQ_APP_ID";
        authClient = Tencent.createInstance(appId, this);
        // Logging out in binding mode makes the session check below fail, so a fresh authorization
        // is always requested for the account being linked.
        if (isClockBinding()) {
            authClient.logout(this);
        }
        boolean isSessionValid = authClient.isSessionValid();
        if (!isSessionValid) {
            // Only the "get_user_info" scope is requested, and no login starts here when a session
            // is already valid.
            authClient.login(this, "get_user_info", this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        authClient.logout(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (authClient != null) {
            // Forwards the SDK's authorization result to this listener; without it none of
            // onComplete, onCancel or onError would be called.
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        }
    }

    @Override
    public void onComplete(Object response) {
        JSONObject result = (JSONObject) response;
        String openId;
        String accessToken;
        String expireIn;
        // If any of the three fields is missing, the method prints the trace and returns without
        // reporting failure, so the activity stays open.
        try {
            openId = result.getString("openid");
            accessToken = result.getString("access_token");
            expireIn = result.getString("expires_in");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Binding forwards only the access token and the type "qq"; the openid and expiry are not
        // passed on, and the client's session is left unset.
        if (isClockBinding()) {
            ClockBindingDTO dto = new ClockBindingDTO();
            dto.setThirdType("qq");
            dto.setAccessToken(accessToken);
            ClockBinding.completeBinding(getBindingState(), dto, null);
            finish();
            return;
        }
        // The openid and token must be set on the client before getQQToken, because the user-info
        // request is built from that token.
        authClient.setOpenId(openId);
        authClient.setAccessToken(accessToken, expireIn);
        QQToken qqToken = authClient.getQQToken();
        new UserInfo(this, qqToken).getUserInfo(new QqLoginCallback(this, accessToken, openId));
    }

    public static void fetchQqToken(QqEnterActivity activity, LoginUser user, String accessToken) {
        QqUnionIdCallback callback = new QqUnionIdCallback(activity, user, accessToken);
        // Relies on authClient already holding the openid and token set in onComplete.
        new UnionInfo(activity, activity.authClient.getQQToken()).getUnionId(callback);
    }

    public static void bindClockUser(QqEnterActivity activity, LoginUser user) {
        // The request runs on the io scheduler; results reach CallbackHandler and errors reach
        // CallbackDispatcher on the main thread.
        ApiClients.getClockUserApi().login(user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackHandler(activity, 14), new CallbackDispatcher(activity, 11));
    }

    @Override
    public void onCancel() {
        // In login mode the failure screen is opened but this activity is not finished.
        if (isClockBinding()) {
            notifyBindCancelled();
            return;
        }
        Intent intent = new Intent(this, ClockActivity.class);
        intent.setAction("CLOCK_LOGIN_FAIL");
        startActivity(intent);
    }

    @Override
    public void onError(UiError e) {
        // UiError details are dropped; both modes behave exactly as in onCancel.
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

    public final boolean isClockBinding() {
        String state = getBindingState();
        // A missing extra, as on an ordinary launch, selects login mode.
        return state != null && state.startsWith("clock-bind:");
    }

    public final void notifyBindCancelled() {
        // A null DTO with a message marks failure, as opposed to the success call in onComplete,
        // which passes a DTO and a null message.
        ClockBinding.completeBinding(getBindingState(), null, "QQ授权已取消或失败");
        finish();
    }

    public final String getBindingState() {
        return getIntent().getStringExtra("clock_binding_state");
    }
}
