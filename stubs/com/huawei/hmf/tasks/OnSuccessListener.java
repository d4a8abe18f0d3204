/*
 * Stand-in for Huawei's HMF OnSuccessListener (com.huawei.hmf.tasks), which no registry serves: the
 * success callback of a task, as app.oaid.HwSuccessListener implements it.
 */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
