/*
 * Stand-in for Huawei HMS account's AuthAccount (com.huawei.hms.support.account.result), which no
 * registry serves: the signed-in account. AccountAuthManager's stand-in gives a local one with
 * LOCAL_OPEN_ID, account flag 0 and LOCAL_ID_TOKEN.
 */
package com.huawei.hms.support.account.result;

public class AuthAccount {
    public static final String LOCAL_OPEN_ID = "local-huawei-openid";
    public static final String LOCAL_ID_TOKEN = "local-huawei-id-token";

    private final String openId;
    private final int accountFlag;
    private final String idToken;

    public AuthAccount(String openId, int accountFlag, String idToken) {
        this.openId = openId;
        this.accountFlag = accountFlag;
        this.idToken = idToken;
    }

    public String getOpenId() {
        return openId;
    }

    public int getAccountFlag() {
        return accountFlag;
    }

    public String getIdToken() {
        return idToken;
    }
}
