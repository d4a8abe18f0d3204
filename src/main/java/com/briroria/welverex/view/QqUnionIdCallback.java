/*
 * Finishes QQ login by fetching the unionid for a LoginUser and then handing the user to
 * QqEnterActivity.bindClockUser. Outside binding mode, a failure to get the unionid is reported to
 * Analytics but does not stop the login, and the user goes on without a secondary id. In binding
 * mode, cancel and error instead report that binding was cancelled, and no user is bound.
 */
package com.briroria.welverex.view;

import com.briroria.welverex.entity.LoginUser;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.Analytics;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QqUnionIdCallback implements IUiListener {
    public final QqEnterActivity activity;
    public final LoginUser user;
    public final String openId;

    public QqUnionIdCallback(QqEnterActivity qqEnterActivity, LoginUser loginUser, String str) {
        this.activity = qqEnterActivity;
        this.user = loginUser;
        this.openId = str;
    }

    @Override
    public void onComplete(Object response) {
        try {
            // A missing unionid key yields an empty string, which is reported below rather than
            // stored.
            String unionId = new JSONObject(response.toString()).optString("unionid");
            if (unionId != null && !unionId.isEmpty()) {
                this.user.setThirdIdSecondary(unionId);
            } else {
                Analytics.reportUnionIdFailure("QQ", this.openId, "qq unionid empty in response: " + response);
            }
        } catch (JSONException e) {
            // A parse error is reported but not rethrown, so bindClockUser still runs.
            Analytics.reportUnionIdFailure("QQ", this.openId, "qq unionid parse error: " + e.getMessage());
        }
        // This runs on every completion path, whether or not a unionid was stored.
        QqEnterActivity.bindClockUser(this.activity, this.user);
    }

    @Override
    public void onCancel() {
        QqEnterActivity qqEnterActivity = this.activity;
        if (qqEnterActivity.isClockBinding()) {
            this.activity.notifyBindCancelled();
        } else {
            Analytics.reportUnionIdFailure("QQ", this.openId, "qq getUnionId onCancel");
            QqEnterActivity.bindClockUser(this.activity, this.user);
        }
    }

    @Override
    public void onError(UiError uiError) {
        QqEnterActivity qqEnterActivity = this.activity;
        if (qqEnterActivity.isClockBinding()) {
            this.activity.notifyBindCancelled();
        } else {
            // A null error is reported as the text null; otherwise code and message are joined by
            // a slash, as in -6/ followed by the message.
            String msg = uiError == null ? "null" : uiError.errorCode + "/" + uiError.errorMessage;
            Analytics.reportUnionIdFailure("QQ", this.openId, "qq getUnionId onError: " + msg);
            QqEnterActivity.bindClockUser(this.activity, this.user);
        }
    }
}
