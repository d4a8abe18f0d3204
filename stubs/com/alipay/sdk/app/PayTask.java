/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no registry serves.
 * payV2(orderInfo, showLoading) answers at once, unpaid: {"resultStatus": "6001" (the user cancelled),
 * "result": "", "memo": "\u7528\u6237\u4e2d\u9014\u53d6\u6d88"}. It takes no money and shows nothing.
 *
 * Test switch: PayTask.payNext() makes the next payV2 answer paid: {"resultStatus": "9000",
 * "result": "", "memo": ""} (one payment only). Whether the order counts as paid is still up to the
 * app's server check.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean payNext;

    public PayTask(Activity activity) {
    }

    public static void payNext() {
        payNext = true;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        boolean paid = payNext;
        payNext = false;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", paid ? "" : "\u7528\u6237\u4e2d\u9014\u53d6\u6d88");
        return result;
    }
}
