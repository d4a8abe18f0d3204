/*
 * Starts a Huawei account sign-in that asks for an ID token as soon as the activity is created,
 * then handles the returned result. onCreate shows the login layout, resets the shared
 * BaseApplication.isLogin flag, builds the auth params and launches the sign-in intent under
 * requestCode. onActivityResult accepts only that same code and parses the account. On success it
 * hands the account to AccountLoginCallback on an IO-scheduler Completable; on failure it shows
 * loginFailureMessage through showMessage, which runs the message on the UI thread.
 */
package com.briroria.welverex.ui.activity;

import internal.clock.app.ui.activity.ShowMessageRunnable;
import internal.clock.app.ui.activity.AccountLoginCallback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.briroria.welverex.R;
import com.briroria.welverex.base.BaseActivity;
import com.briroria.welverex.base.BaseApplication;

import java.util.Objects;

public class HuaweiLoginActivity extends BaseActivity {

    public FrameLayout loginLayout;
    /**
     * Links the sign-in launch to its result; onActivityResult ignores results carrying any other
     * code.
     */
    public int requestCode = 1001;
    public String accountsUrl = "https://accounts.huawei.com";
    public String appId = "YOUR_HUAWEI_APP_ID";
    public String loginSuccessMessage = "登录成功";
    public String loginFailureMessage = "登录失败";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huawei_login);
        loginLayout = findViewById(R.id.huawei_login_layout);
        loginLayout.setVisibility(View.VISIBLE);
        // Throws NullPointerException before any login state is touched if the application
        // instance is not set.
        Objects.requireNonNull(BaseApplication.instance);
        // Resets the shared static login flag before a new sign-in attempt starts.
        BaseApplication.isLogin = false;
        // DEFAULT_AUTH_REQUEST_PARAM with setIdToken asks for an ID token in the authorization
        // result.
        AccountAuthParams authParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).setIdToken().createParams();
        AccountAuthService service = AccountAuthManager.getService(this, authParams);

        Intent intent = service.getSignInIntent();
        // The outcome returns through onActivityResult with this requestCode.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parameter shadows the field, so this.requestCode is needed to compare against 1001.
        if (requestCode == this.requestCode) {
            Task<AuthAccount> resultWrapper = AccountAuthManager.parseAuthResultFromIntent(data);
            if (resultWrapper.isSuccessful()) {
                AuthAccount authAccount = (AuthAccount) resultWrapper.getResult();
                authAccount.getIdToken();
                authAccount.getAccountFlag();

                // Runs the login callback on a background scheduler.
                AccountLoginCallback callback = new AccountLoginCallback(this, authAccount);
                // subscribeOn(Schedulers.io()) moves the callback's work off the main thread, and
                // this method returns without waiting for it.
                Completable.fromAction(callback)
                        .subscribeOn(Schedulers.io())
                        .subscribe();
            } else {
                ((ApiException) resultWrapper.getException()).getStatusCode();
                // The same message is shown whatever status code the exception carries.
                showMessage(loginFailureMessage);
            }
        }
    }

    /**
     * Can be called from any thread, because runOnUiThread posts the runnable when called off the
     * main thread and runs it at once when called on it.
     */
    public final void showMessage(String message) {
        runOnUiThread(new ShowMessageRunnable(this, message));
    }
}
