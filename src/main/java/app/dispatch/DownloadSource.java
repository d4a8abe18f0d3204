/*
 * Downloads url into destFile as the body of an Observable of download progress. subscribe builds
 * a one-off OkHttp client whose network interceptor reports to this object as the progress
 * listener. It runs the request synchronously on the subscribing thread, streams the body to the
 * file and then completes. Any IOException goes to the emitter as an error.
 */
package app.dispatch;

import java.io.File;
import java.io.IOException;

import app.clock2.NetworkUtils;
import app.clock2.ProgressInterceptor;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Source of NetworkUtils.download: fetches url into destFile. The response body is read through
 * ProgressSource, which pushes each Progress to this source's emitter.
 */
public final class DownloadSource implements ObservableOnSubscribe<NetworkUtils.Progress>, NetworkUtils.ProgressListener {
    public final String url;
    public final String destFile;
    public final int kind;
    public ObservableEmitter<NetworkUtils.Progress> emitter;

    public DownloadSource(String url, String destFile, int kind) {
        this.url = url;
        this.destFile = destFile;
        this.kind = kind;
    }

    @Override
    public void subscribe(ObservableEmitter<NetworkUtils.Progress> emitter) {
        // Kept in a field so progress callbacks that arrive during the read reach the same
        // emitter.
        this.emitter = emitter;
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new ProgressInterceptor(this))
                .build();
        Call call = client.newCall(new Request.Builder().url(url).build());
        // The running call is stored in the shared NetworkUtils.currentCall field before it
        // starts.
        NetworkUtils.currentCall = call;
        try (Response response = call.execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            File file = new File(destFile);
            // The sink closes before the completion step, so the file is fully written when
            // subscribers see onComplete.
            try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                sink.writeAll(response.body().source());
            }
            if (!emitter.isDisposed()) {
                emitter.onComplete();
            }
        } catch (IOException e) {
            emitter.tryOnError(e);
        }
    }
}
