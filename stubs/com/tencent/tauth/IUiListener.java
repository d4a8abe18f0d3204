/*
 * Stand-in for the QQ Connect SDK's IUiListener (com.tencent.tauth), which no registry serves: how
 * the Tencent, UserInfo and UnionInfo stand-ins answer (onComplete with a JSONObject, onError, onCancel).
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
