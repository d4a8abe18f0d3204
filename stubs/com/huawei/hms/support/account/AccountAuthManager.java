/*
 * Stand-in for Huawei HMS account's AccountAuthManager (com.huawei.hms.support.account), which no
 * registry serves.
 *
 * getService(activity, params).getSignInIntent() gives an Intent with action SIGN_IN_ACTION that no
 * activity answers; under Robolectric a test delivers its result, e.g.
 * shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
 * Activity.RESULT_OK, new Intent()).
 * Like every sign-in stand-in here, parseAuthResultFromIntent(data) answers a failed Task with
 * ApiException(CANCELLED_STATUS) (the user backed out), unless a test's own call
 * AccountAuthManager.signInNext() has set the next answer (one only) to a successful Task with a
 * local AuthAccount (AuthAccount.LOCAL_OPEN_ID, flag 0, AuthAccount.LOCAL_ID_TOKEN).
 */
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public class AccountAuthManager {
    public static final String SIGN_IN_ACTION = "com.huawei.hms.support.account.SIGN_IN_STAND_IN";
    /** The status code a cancelled sign-in answers with. */
    public static final int CANCELLED_STATUS = 2012;

    private static boolean signInNext;

    public static void signInNext() {
        signInNext = true;
    }

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return () -> new Intent(SIGN_IN_ACTION);
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        boolean signIn = signInNext && data != null;
        signInNext = false;
        if (!signIn) {
            return new Task<>(null, new ApiException(CANCELLED_STATUS, "sign-in cancelled"));
        }
        return new Task<>(new AuthAccount(AuthAccount.LOCAL_OPEN_ID, 0, AuthAccount.LOCAL_ID_TOKEN), null);
    }
}
