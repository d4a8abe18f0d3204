package app.clock2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a url to a local file with OkHttp. The body is written to a ".tmp" file beside the
 * target and renamed when complete, so a cancelled or failed download never leaves a partial file
 * under the real name.
 */
public class DownloadManager {

    /**
     * Told after every chunk written.
     */
    public interface ProgressListener {
        void onProgress(Progress progress) throws IOException;
    }

    /**
     * Bytes written so far and the body length; total is -1 when the server sends no length.
     */
    public static class Progress {
        public long downloaded;
        public long total;

        public Progress(long downloaded, long total) {
            this.downloaded = downloaded;
            this.total = total;
        }

        @Override
        public String toString() {
            return "Progress{downloaded=" + downloaded + ", total=" + total + "}";
        }
    }

    public static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * Emits Progress while the file downloads and completes once it is in place. Nothing starts
     * until the Observable is subscribed; disposing it stops the transfer at the next chunk.
     */
    public static Observable<Progress> download(final String url, final String file) {
        return Observable.create(emitter -> {
            try {
                download(url, file, progress -> {
                    if (emitter.isDisposed()) {
                        throw new InterruptedIOException("Download disposed");
                    }
                    emitter.onNext(progress);
                });
            } catch (IOException e) {
                emitter.tryOnError(e);
                return;
            }
            if (!emitter.isDisposed()) {
                emitter.onComplete();
            }
        });
    }

    /**
     * Downloads url into file on the calling thread; throws on an HTTP error, a failed write or
     * a cancel.
     */
    public static void download(String url, String file, ProgressListener listener) throws IOException {
        File target = new File(file);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs() && !parent.exists()) {
            throw new IOException("Cannot create directory " + parent);
        }
        File temp = new File(file + ".tmp");
        Request request = new Request.Builder().url(resolve(url)).build();
        Call call = getClient().newCall(request);
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("Empty body for " + url);
            }
            long total = body.contentLength();
            long downloaded = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    downloaded += read;
                    if (listener != null) {
                        listener.onProgress(new Progress(downloaded, total));
                    }
                }
            }
        } catch (IOException e) {
            temp.delete();
            throw e;
        }
        // Replace an older copy only now that the new one is complete.
        if (target.exists() && !target.delete()) {
            temp.delete();
            throw new IOException("Cannot replace " + target);
        }
        if (!temp.renameTo(target)) {
            temp.delete();
            throw new IOException("Cannot rename " + temp + " to " + target);
        }
    }

    /** The white-noise host named in noise.json goes through the server setting, as the list does. */
    public static String resolve(String url) {
        String host = "https://assets.example/";
        return url.startsWith(host) ? network.ApiClients.serverUrl(url.substring(host.length()), url) : url;
    }

    /**
     * Cancels every download in flight; their Observables end with an error.
     */
    public static synchronized void cancelAll() {
        if (client != null) {
            client.dispatcher().cancelAll();
        }
    }

    /**
     * Drops idle connections and the client; the next download builds a new one.
     */
    public static synchronized void release() {
        if (client != null) {
            client.connectionPool().evictAll();
            client = null;
        }
    }
}
