/*
 * Stand-in for Huawei HMS account's AccountAuthParamsHelper (com.huawei.hms.support.account.request),
 * which no registry serves: builds the sign-in request. The stand-in's answer always carries an ID
 * token, so setIdToken() only chains.
 */
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {
    public AccountAuthParamsHelper(AccountAuthParams params) {
    }

    public AccountAuthParamsHelper setIdToken() {
        return this;
    }

    public AccountAuthParams createParams() {
        return new AccountAuthParams();
    }
}
