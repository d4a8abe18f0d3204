/*
 * Lazily builds and caches the Retrofit and OkHttp objects behind the API interfaces. All clients
 * share one OkHttpClient, which carries SignInterceptor and the PinnedDns resolver. OrderApi and
 * ClockUserApi use the main base URL; ReportApi uses the second base URL. When the welverex.server
 * property is set, serverUrl sends both bases to that server and PinnedDns stops pinning.
 */
package network;

import java.util.Objects;

import json.GsonHolder;

import okhttp3.Dns;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络API客户端工厂类
 * 负责创建和管理各种API接口的Retrofit实例
 */
public class ApiClients {

    // Retrofit实例，分别用于主域名和DDN域名
    public static Retrofit mainRetrofit;     // 主业务API的Retrofit实例
    public static Retrofit ddnRetrofit;      // DDN域名API的Retrofit实例

    public static volatile OkHttpClient httpClient;     // OkHttp客户端实例，懒加载单例

    // 各种API接口实例
    public static ClockUserApi clockUserApi;  // 时钟用户API实例
    public static OrderApi orderApi;          // 订单API实例
    public static ReportApi reportApi;        // 反馈/上报API实例（使用DDN线路）

    /**
     * 获取反馈/上报API实例（懒加载单例）
     * 使用DDN域名线路
     * @return ReportApi实例
     */
    public static ReportApi getReportApi() {
        // Only httpClient is built under a lock; the other null checks are plain.
        if (reportApi == null) {
            if (ddnRetrofit == null) {
                ddnRetrofit = new Retrofit.Builder()
                        .baseUrl(serverUrl("app/api/", "http://ddn.clockrelay.example:1230/app/api/"))
                        .addConverterFactory(GsonConverterFactory.create(GsonHolder.getGson()))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .client(getHttpClient())
                        .build();
            }
            // Paths in ReportApi resolve under the base, so report/submit becomes
            // .../app/api/report/submit.
            reportApi = ddnRetrofit.create(ReportApi.class);
        }
        return reportApi;
    }

    /**
     * 获取主域名的Retrofit实例（懒加载单例）
     * @return 配置好的主域名Retrofit实例
     */
    public static Retrofit getMainRetrofit() {
        if (mainRetrofit == null) {
            mainRetrofit = new Retrofit.Builder()
                    .baseUrl(serverUrl("app/", "http://api.clocktime.example/app/"))  // 设置基准URL
                    .addConverterFactory(GsonConverterFactory.create(GsonHolder.getGson()))  // 添加Gson转换器
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())  // 添加RxJava2调用适配器
                    .client(getHttpClient())  // 设置自定义的OkHttp客户端
                    .build();
        }
        return mainRetrofit;
    }

    /**
     * 获取订单API接口实例
     * @return OrderApi实例
     */
    public static OrderApi getOrderApi() {
        if (orderApi == null) {
            orderApi = getMainRetrofit().create(OrderApi.class);
        }
        return orderApi;
    }

    /**
     * 获取OkHttp客户端实例（懒加载单例）
     * 添加了签名拦截器用于请求安全验证，使用固定IP的DNS解析器
     * @return 配置好的OkHttpClient实例
     */
    public static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            // This is double-checked locking. The volatile read skips the lock once the client
            // exists, and the second check stops two threads that both saw null from each building
            // a client.
            synchronized (GsonHolder.class) {
                if (httpClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // 添加请求签名拦截器
                    builder.addInterceptor(new SignInterceptor());
                    // 使用固定IP的DNS解析器
                    Dns dns = PinnedDns.pinnedDns;
                    Objects.requireNonNull(dns, "dns == null");
                    builder.dns(dns);
                    httpClient = builder.build();
                }
            }
        }
        return httpClient;
    }

    /**
     * 获取时钟用户API实例
     * 使用基于共享客户端单独配置的OkHttp客户端
     * @return ClockUserApi实例
     */
    public static synchronized ClockUserApi getClockUserApi() {
        if (clockUserApi == null) {
            // 复制共享客户端的配置，并关闭其中两项开关
            OkHttpClient.Builder builder = getHttpClient().newBuilder();
            // FalsePredicate never matches, so removeIf removes no interceptor.
            builder.interceptors().removeIf(FalsePredicate.INSTANCE);
            // With redirects off, a 3xx reply reaches SignInterceptor as non-successful and is
            // returned unchanged, rather than being followed.
            builder.followRedirects(false);
            builder.followSslRedirects(false);
            OkHttpClient customizedClient = builder.build();
            // This starts from the main Retrofit's settings and swaps in the customized client;
            // the result is cached in clockUserApi.
            clockUserApi = getMainRetrofit().newBuilder()
                    .addConverterFactory(GsonConverterFactory.create(GsonHolder.getGson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(customizedClient)
                    .build().create(ClockUserApi.class);
        }
        return clockUserApi;
    }

    /**
     * Address on the server named by the system property welverex.server (e.g.
     * http://127.0.0.1:18080/) plus path; the fallback when the property is not set.
     */
    public static String serverUrl(String path, String fallback) {
        String server = System.getProperty("welverex.server");
        if (server == null || server.isEmpty()) {
            return fallback;
        }
        return (server.endsWith("/") ? server : server + "/") + path;
    }

}
