/*
 * Keeps the WeChat API object in a static field; getApi throws a RuntimeException while that field
 * is still null.
 */
package app.clock2;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WxApiHolder {
    public static IWXAPI api;

    public static IWXAPI getApi() {
        if (api == null) {
            throw new RuntimeException("微信SDK未初始化");
        }
        return api;
    }
}
