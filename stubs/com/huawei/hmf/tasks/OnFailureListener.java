/*
 * Stand-in for Huawei's HMF OnFailureListener (com.huawei.hmf.tasks), which no registry serves: the
 * failure callback of a task, as app.oaid.HwFailureListener implements it.
 */
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
