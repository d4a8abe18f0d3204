/*
 * Stand-in for the QQ Connect SDK's UiError (com.tencent.tauth), which no registry serves: the code,
 * message and detail of a failed request, as public fields.
 */
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
