/*
 * Stand-in for the MSA OAID SDK's HWProvider (com.bun.miitmdid.provider.huawei), which no registry
 * serves. The app only names it as the (unkept) constructor argument of app.oaid.HwSuccessListener and
 * HwFailureListener, so it has no members.
 */
package com.bun.miitmdid.provider.huawei;

public class HWProvider {
}
