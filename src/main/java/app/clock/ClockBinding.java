/*
 * Starts a third-party authorization for clock binding and routes its result back through one
 * shared ClockBindingSession. startBinding needs a logged-in user with a session id. It wraps the
 * caller's callback in a BindingResultHandler that remembers that login, stores a fresh random
 * state with an expiry, and opens the QQ, WeChat or Huawei entry point carrying that state.
 * completeBinding delivers a result only for a matching state, and it clears the session, so each
 * state completes at most once.
 */
package app.clock;

import android.app.Activity;
import android.content.Intent;

import app.clock2.WxApiHolder;
import app.dispatch.AdDownloadConfirms;

import com.briroria.welverex.entity.ClockBindingDTO;
import com.briroria.welverex.entity.LoginUser;
import com.briroria.welverex.view.QqEnterActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.UUID;

/**
 * 时钟绑定授权门面。
 */
public final class ClockBinding {
    /**
     * Every call locks on this single session, so only one authorization can be pending at a time.
     */
    public static final ClockBindingSession bindingSession = new ClockBindingSession(AdDownloadConfirms.BINDING_TIMEOUT_POLICY);

    /**
     * 启动绑定授权。返回本次授权的 state，用于后续回调路由。
     * 账号切换：发起时记录 userId，回调时校验——避免登出重登后拿到旧授权。
     */
    public static String startBinding(Activity activity, String platform, ClockBindingSession.BindCallback callback) {
        LoginUser current = UserSession.getLoginUser();
        if (current == null || current.getSessionId() == null) {
            throw new IllegalStateException("请重新登录");
        }
        BindingResultHandler handler = new BindingResultHandler(
                current.getId(), current.getSessionId(), callback);
        String state;
        synchronized (bindingSession) {
            // 未过期的授权仍在进行中时不允许再次发起
            if (bindingSession.callback != null && bindingSession.expiresAt > System.currentTimeMillis()) {
                throw new IllegalStateException("已有授权进行中，请先返回或取消");
            }
            bindingSession.state = "clock-bind:" + UUID.randomUUID();
            // A start at t=1,000,000 ms expires at 1,120,000. completeBinding still fires after
            // that, but with a null binding and an expiry message.
            bindingSession.expiresAt = System.currentTimeMillis() + 120000L;
            bindingSession.callback = handler;
            state = bindingSession.state;
        }
        try {
            if ("qq".equals(platform)) {
                activity.startActivity(new Intent(activity, QqEnterActivity.class)
                        .putExtra("clock_binding_state", state));
            } else if ("weixin".equals(platform)) {
                boolean started = false;
                if (WxApiHolder.api != null && WxApiHolder.api.isWXAppInstalled()) {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = state;
                    started = WxApiHolder.api.sendReq(req);
                }
                if (!started) {
                    throw new IllegalStateException("无法打开微信，请确认已安装微信");
                }
            } else if ("huawei".equals(platform)) {
                // The Huawei activity is looked up by name at run time, so a build without it
                // throws ClassNotFoundException, which the catch below turns into a failure
                // message.
                activity.startActivity(new Intent(activity,
                        Class.forName("com.briroria.welverex.ui.activity.HuaweiLoginActivity"))
                        .putExtra("clock_binding_state", state));
            } else {
                throw new IllegalStateException("当前版本不支持此授权方式");
            }
        } catch (Exception e) {
            // Any failure to launch, including the deliberate exceptions above, clears this
            // attempt's state and callback so the pending check does not block a retry.
            bindingSession.clearIfMatches(state);
            throw new IllegalStateException(e.getMessage() == null ? "无法打开授权页面" : e.getMessage());
        }
        return state;
    }

    public static void completeBinding(String state, ClockBindingDTO binding, String message) {
        synchronized (bindingSession) {
            // A mismatched or already-consumed state is ignored, so duplicate or stale platform
            // callbacks have no effect. The callback runs while the session lock is held.
            if (bindingSession.callback != null && bindingSession.state.equals(state)) {
                ClockBindingSession.BindCallback pending = bindingSession.callback;
                boolean expired = System.currentTimeMillis() > bindingSession.expiresAt;
                bindingSession.callback = null;
                bindingSession.state = null;
                pending.onResult(expired ? null : binding, expired ? "授权已过期，请重新操作" : message);
            }
        }
    }
}
