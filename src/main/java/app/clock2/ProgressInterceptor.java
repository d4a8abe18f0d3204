/*
 * An OkHttp interceptor that lets the request proceed, then returns a copy of the response whose
 * body is wrapped in ProgressResponseBody. Reading the body therefore reports progress through the
 * given listener.
 */
package app.clock2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class ProgressInterceptor implements Interceptor {

    public final NetworkUtils.ProgressListener progressListener;

    public ProgressInterceptor(NetworkUtils.ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        NetworkUtils.ProgressListener _listener = this.progressListener;
        // The cast expects OkHttp's own RealInterceptorChain; any other Chain implementation would
        // throw ClassCastException here.
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Response originalResponse = realChain.proceed(realChain.request());
        // 下载过程: 用ProgressResponseBody替换ResponseBody来监听下载过程
        return originalResponse.newBuilder()
                .body(new NetworkUtils.ProgressResponseBody(originalResponse.body(), _listener))
                .build();
    }

}
