/*
 * Unless a system HTTP proxy is set, signs each request and unwraps the server's JSON envelope. It
 * appends app meta parameters to the URL and joins them with the original query into a sorted
 * key=value string. It HMAC-SHA1s that string into a sign parameter and sets User-Agent and
 * Accept-Language. On a 2xx JSON reply it checks success and state and throws ApiException on
 * failure; otherwise it replaces the body with the data field. ApiClients installs it on the
 * shared client.
 */
package network;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briroria.welverex.entity.EventMsg;

import app.clock2.RawQuery;
import app.core.DeviceInfo;

import io.reactivex.subjects.Subject;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String proxyAddress = System.getProperty("http.proxyHost");
        String portStr = System.getProperty("http.proxyPort");
        // A non-numeric proxy port makes parseInt throw NumberFormatException, which fails the
        // call.
        int proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        // 设置了系统代理时不继续请求
        if (!TextUtils.isEmpty(proxyAddress) && proxyPort != -1) {
            // A proxy counts as set only when both the host and the port are present; then no
            // request is sent.
            return null;
        }

        Interceptor.Chain realChain = chain;
        Request originalRequest = realChain.request();
        // 收集原请求的查询参数名（名称与值交替存放）
        HttpUrl originalUrl = originalRequest.url();
        Set<String> paramNames = originalUrl.queryParameterNames();
        Map<String, String> requestParams = new HashMap<>(10);
        for (String key : paramNames) {
            // queryParameter returns only the first value, so a repeated name is signed with its
            // first value. A name with no value gives null, which is later appended as the text
            // null.
            String value = originalRequest.url().queryParameter(key);
            requestParams.put(key, value);
        }
        originalRequest.url().uri().getPath();

        String uuid = DeviceInfo.getDeviceUuid();
        String channel = DeviceInfo.getChannelId();
        String userAgent = DeviceInfo.getRomInfoText();
        // app meta info
        HashMap<String, String> metaMap = new HashMap<>(10);
        metaMap.put("appVersion", "4.3.2");
        metaMap.put("bundleId", "com.example.welverex");
        metaMap.put("devicePlatform", "android");
        metaMap.put("uuid", uuid);
        metaMap.put("channel", channel);
        // The millisecond timestamp changes per call, so the same request gets a different sign
        // each time.
        metaMap.put("timestamp", String.valueOf(System.currentTimeMillis()));

        // put meta info to request
        HttpUrl.Builder httpUrlBuilder = originalRequest.url().newBuilder();
        for (String key : metaMap.keySet()) {
            // If the original URL already had one of these names, the URL carries both values. The
            // signed map holds only the meta value, because metaMap is put last.
            httpUrlBuilder.addQueryParameter(key, metaMap.get(key));
        }

        Map<String, String> allParams = new HashMap<>();
        allParams.putAll(requestParams);
        allParams.putAll(metaMap);

        StringBuilder sign = new StringBuilder();
        ArrayList<String> sortedKeys = new ArrayList<>(allParams.keySet());
        // String order is case-sensitive, so uppercase names sort before lowercase. With query
        // orderId=7 the string is
        // appVersion=4.3.2&bundleId=com.example.welverex&channel=…&devicePlatform=android&orderId=7&timestamp=…&uuid=…
        // with values unencoded.
        Collections.sort(sortedKeys);
        for (int i = 0; i < sortedKeys.size(); i++) {
            String value = allParams.get(sortedKeys.get(i));
            sign.append(i != 0 ? "&" : "").append(sortedKeys.get(i)).append("=").append(value);
        }
        // The HMAC key is the first app signing certificate's SHA-1 text, with colons removed and
        // lowercased. get(0) throws if no signature is returned.
        String signature = EncryptUtils.encryptHmacSHA1ToString(sign.toString(), AppUtils.getAppSignaturesSHA1().get(0).replace(":", "").toLowerCase()).toLowerCase();
        httpUrlBuilder.addQueryParameter("sign", signature.toLowerCase());

        Request.Builder requestBuilder = originalRequest.newBuilder();
        // Method and body pass through unchanged; only the URL and headers differ from the
        // original request.
        requestBuilder.method(originalRequest.method(), originalRequest.body());
        requestBuilder.url(httpUrlBuilder.build());
        // Removing before adding leaves exactly one User-Agent header.
        requestBuilder.removeHeader("User-Agent");
        requestBuilder.addHeader("User-Agent", userAgent);
        requestBuilder.addHeader("Accept-Language", Locale.getDefault().getLanguage());
        Request newRequest = requestBuilder.build();

        // Non-2xx replies skip unwrapping and are returned as received.
        Response originalResponse = realChain.proceed(newRequest);
        if (originalResponse.isSuccessful()) {
            ResponseBody body = originalResponse.body();
            if (body == null) {
                return null;
            }

            MediaType mediaType = body.contentType();
            // A missing content type is treated as JSON; any other subtype, such as html, is
            // returned untouched.
            if (mediaType != null && !"json".equalsIgnoreCase(mediaType.subtype())) {
                return originalResponse;
            }

            // string() reads the body's whole stream, so past this point a returned response needs
            // a rebuilt body.
            String content = body.string();
            if (StringUtils.isEmpty(content)) {
                return originalResponse;
            }

            // 数据拆包, app获取到的是直接的数据格式
            originalRequest.url().encodedPath().contains("/clock/user/");
            JSONObject json;
            try {
                json = new JSONObject(content);
                boolean success = json.getBoolean("success");
                int state = json.getInt("state");
                // The event is published before success is checked, so subscribers get state -100
                // even when this reply then throws.
                if (state == -100) {
                    RawQuery eventBus = RawQuery.getInstance();
                    EventMsg msg = new EventMsg("", state);
                    ((Subject) eventBus.args).onNext(msg);
                }
                if (!success) {
                    // A missing message makes getString throw JSONException, which ends up wrapped
                    // in IOException. ApiException is not a JSONException, so it passes the catch.
                    String message = json.getString("message");
                    throw new ApiException(state, message);
                }
                String dataContent = "";
                if (json.has("data")) {
                    // getString also returns a nested object as its JSON text, so
                    // {"success":true,"state":0,"data":{"id":5}} yields the body {"id":5}. Without
                    // data the body is empty.
                    dataContent = json.getString("data");
                }
                // Keeping the original media type lets Retrofit's converter read the payload as
                // before.
                ResponseBody responseBody = ResponseBody.create(mediaType, dataContent);
                Response.Builder responseBuilder = originalResponse.newBuilder();
                responseBuilder.body(responseBody);
                return responseBuilder.build();
            } catch (JSONException e) {
                // A malformed body, or a missing success or state field, surfaces as an
                // IOException.
                throw new IOException(e);
            }
        }

        return originalResponse;
    }


}
