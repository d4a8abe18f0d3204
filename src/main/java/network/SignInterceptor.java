package network;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briroria.welverex.entity.EventMsg;

import app.clock2.RawQuery;
import app.core.DeviceInfo;

import p8.b0_2;
import p8.c0;
import p8.s_2;
import p8.t_2;
import p8.u_2;
import p8.z_2;

import t8.f_2;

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

public class SignInterceptor implements t_2 {

    @Override
    public b0_2 a(t_2.a_2 chain) throws IOException {
        String proxyAddress = System.getProperty("http.proxyHost");
        String portStr = System.getProperty("http.proxyPort");
        int proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        // 设置了系统代理时不继续请求
        if (!TextUtils.isEmpty(proxyAddress) && proxyPort != -1) {
            return null;
        }

        f_2 realChain = (f_2) chain;
        z_2 originalRequest = realChain.f;
        // 收集原请求的查询参数名（名称与值交替存放）
        s_2 originalUrl = originalRequest.a;
        Set<String> paramNames;
        if (originalUrl.g == null) {
            paramNames = Collections.emptySet();
        } else {
            Set<String> names = new LinkedHashSet<>();
            int size = originalUrl.g.size();
            for (int i = 0; i < size; i += 2) {
                names.add(originalUrl.g.get(i));
            }
            paramNames = Collections.unmodifiableSet(names);
        }
        Map<String, String> requestParams = new HashMap<>(10);
        for (String key : paramNames) {
            List<String> namesAndValues = originalRequest.a.g;
            String value = null;
            if (namesAndValues != null) {
                int size = namesAndValues.size();
                for (int i = 0; i < size; i += 2) {
                    if (key.equals(namesAndValues.get(i))) {
                        value = namesAndValues.get(i + 1);
                        break;
                    }
                }
            }
            requestParams.put(key, value);
        }
        originalRequest.a.s().getPath();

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
        metaMap.put("timestamp", String.valueOf(System.currentTimeMillis()));

        // put meta info to request
        s_2.a_2 httpUrlBuilder = originalRequest.a.l();
        for (String key : metaMap.keySet()) {
            httpUrlBuilder.a(key, metaMap.get(key));
        }

        Map<String, String> allParams = new HashMap<>();
        allParams.putAll(requestParams);
        allParams.putAll(metaMap);

        StringBuilder sign = new StringBuilder();
        ArrayList<String> sortedKeys = new ArrayList<>(allParams.keySet());
        Collections.sort(sortedKeys);
        for (int i = 0; i < sortedKeys.size(); i++) {
            String value = allParams.get(sortedKeys.get(i));
            sign.append(i != 0 ? "&" : "").append(sortedKeys.get(i)).append("=").append(value);
        }
        String signature = EncryptUtils.encryptHmacSHA1ToString(sign.toString(), AppUtils.getAppSignaturesSHA1().get(0).replace(":", "").toLowerCase()).toLowerCase();
        httpUrlBuilder.a("sign", signature.toLowerCase());

        z_2.a_2 requestBuilder = new z_2.a_2(originalRequest);
        requestBuilder.c(originalRequest.b, originalRequest.d);
        requestBuilder.f(httpUrlBuilder.b());
        requestBuilder.c.c("User-Agent");
        requestBuilder.c.a("User-Agent", userAgent);
        requestBuilder.c.a("Accept-Language", Locale.getDefault().getLanguage());
        z_2 newRequest = requestBuilder.a();

        b0_2 originalResponse = realChain.b(newRequest, realChain.b, realChain.c, realChain.d);
        if (originalResponse.P()) {
            c0 body = originalResponse.g;
            if (body == null) {
                return null;
            }

            u_2 mediaType = body.contentType();
            if (mediaType != null && !"json".equalsIgnoreCase(mediaType.c)) {
                return originalResponse;
            }

            String content = body.string();
            if (StringUtils.isEmpty(content)) {
                return originalResponse;
            }

            // 数据拆包, app获取到的是直接的数据格式
            originalRequest.a.f().contains("/clock/user/");
            JSONObject json;
            try {
                json = new JSONObject(content);
                boolean success = json.getBoolean("success");
                int state = json.getInt("state");
                if (state == -100) {
                    RawQuery eventBus = RawQuery.getInstance();
                    EventMsg msg = new EventMsg("", state);
                    ((j8.c_2) eventBus.eventSubject).onNext(msg);
                }
                if (!success) {
                    String message = json.getString("message");
                    throw new ApiException(state, message);
                }
                String dataContent = "";
                if (json.has("data")) {
                    dataContent = json.getString("data");
                }
                c0 responseBody = c0.create(mediaType, dataContent);
                b0_2.a_2 responseBuilder = new b0_2.a_2(originalResponse);
                responseBuilder.g = responseBody;
                return responseBuilder.a();
            } catch (JSONException e) {
                return null;
            }
        }

        return originalResponse;
    }


}
