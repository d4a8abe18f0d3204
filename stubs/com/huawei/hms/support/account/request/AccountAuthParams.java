/*
 * Stand-in for Huawei HMS account's AccountAuthParams (com.huawei.hms.support.account.request), which
 * no registry serves: the sign-in request, made from DEFAULT_AUTH_REQUEST_PARAM by
 * AccountAuthParamsHelper. The stand-in's answer is the same whatever was requested.
 */
package com.huawei.hms.support.account.request;

public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM = new AccountAuthParams();

    AccountAuthParams() {
    }
}
