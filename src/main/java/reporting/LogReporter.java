/*
 * Reports one analytics event by sending device info and event fields inside an encrypted envelope
 * over HTTP. The payload JSON holds the device info under info, and biz_code 1000 with the event
 * name and timestamp under biz; encryptPayload turns it into the data field, and encryptDeviceId
 * of that string gives sign. Any exception while building, and any network error, is swallowed, so
 * callers never learn the outcome.
 */
package reporting;

import app.analytics.AnalyticsEvent;
import app.analytics.AppState;
import analytics.DeviceInfo;
import app.util.CryptoUtils;

import org.json.JSONObject;

import http.HttpRequest;

import network.HttpCallback;
import network.HttpResponse;

public class LogReporter {
    
    public static void report(AnalyticsEvent event) {
        try {
            final JSONObject info = DeviceInfo.collectDeviceInfo();
            final JSONObject biz = new JSONObject();
            biz.put("biz_code", 1000);
            biz.put("a", event.name);
            biz.put("b", event.timestamp);
            
            final JSONObject data = new JSONObject();
            data.putOpt("info", info);
            data.putOpt("biz", biz);
            CryptoUtils.formatJson(data.toString());
            
            final String aesKey = DeviceInfo.encryptPayload(data);
            final String rsaKey = DeviceInfo.encryptDeviceId(aesKey);
            
            final JSONObject reqInfo = new JSONObject();
            reqInfo.putOpt("v", "0.1");
            reqInfo.putOpt("id", AppState.getInstance().appId);
            reqInfo.putOpt("data", aesKey);
            reqInfo.putOpt("sign", rsaKey);
            
            CryptoUtils.formatJson(reqInfo.toString());
            final HttpRequest request = new HttpRequest();
            request.url = "http://a.gdt.qq.com/log";
            // The body bytes use the platform default charset.
            request.body = reqInfo.toString().getBytes();
            
            request.execute().enqueue(new HttpCallback() {
                @Override
                public void onResponse(HttpResponse response) {
                    // Only the body is closed; the response content is never read.
                    response.body.close();
                }
                
                @Override
                public void onError(Throwable error) {
                
                }
            });
        } catch (Exception e) {
            String msg = e.toString();
        }
    }
}
