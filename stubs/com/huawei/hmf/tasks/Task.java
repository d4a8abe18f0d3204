/*
 * Stand-in for Huawei's HMF Task (com.huawei.hmf.tasks), which no registry serves: an already
 * finished result, either successful with a result or failed with an exception, as
 * AccountAuthManager.parseAuthResultFromIntent returns it.
 */
package com.huawei.hmf.tasks;

public class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    public Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public TResult getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
