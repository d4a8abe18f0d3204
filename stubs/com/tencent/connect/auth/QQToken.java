/*
 * Stand-in for the QQ Connect SDK's QQToken (com.tencent.connect.auth), which no registry serves: the
 * app id, openid and access token of one Tencent client, handed to UserInfo / UnionInfo.
 */
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;
    private String openId;
    private String accessToken;
    private long expireAtMillis;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresInSeconds) {
        this.accessToken = accessToken;
        this.expireAtMillis = System.currentTimeMillis() + Long.parseLong(expiresInSeconds) * 1000;
    }

    public boolean isSessionValid() {
        return accessToken != null && System.currentTimeMillis() < expireAtMillis;
    }
}
