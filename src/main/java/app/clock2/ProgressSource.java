/*
 * Counts bytes as an OkHttp response body is read and pushes each step as a Progress event to the
 * emitter of the DownloadSource acting as the body's listener. Every read emits one event,
 * including the final read that returns -1. The event carries the running total, the content
 * length and a done flag. It also sets NetworkUtils.downloadDone once the total reaches the length
 * or the stream ends.
 */
package app.clock2;

import app.dispatch.DownloadSource;
import io.reactivex.ObservableEmitter;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public class ProgressSource extends ForwardingSource {

    public final NetworkUtils.ProgressResponseBody progressBody;
    public long totalRead = 0;

    public ProgressSource(NetworkUtils.ProgressResponseBody responseBody, Source source) {
        super(source);
        this.progressBody = responseBody;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        try {
            // read()每次返回读取的字节数(response body较大时会多次调用read())，
            // 读取完返回-1, 同时可以得到contentLength()
            long bytesRead = super.read(sink, byteCount);
            // End of stream returns -1, which is counted as zero so it doesn't reduce the total.
            totalRead += bytesRead != -1 ? bytesRead : 0;
            progressBody.responseBody.contentLength();
            // For example, 512 of 2048 bytes gives 25. When the length is -1 (unknown), the value
            // is negative and only end of stream sets downloadDone.
            float progress = (float) totalRead / progressBody.responseBody.contentLength() * 100;
            if (progress >= 100 || bytesRead == -1) {
                NetworkUtils.downloadDone = true;
            }
            // progressListener回调让调用者知道当前下载进度
            NetworkUtils.ProgressResponseBody body = progressBody;
            NetworkUtils.ProgressListener listener = body.listener;
            long readSoFar = totalRead;
            long contentLength = body.responseBody.contentLength();
            // done reflects end of stream only, not the percentage, so the event with done true
            // comes from the read after the last bytes.
            boolean finished = bytesRead == -1;
            // listener must be a DownloadSource. Its emitter gets the update only while it is
            // not disposed.
            ObservableEmitter<NetworkUtils.Progress> emitter = ((DownloadSource) listener).emitter;
            NetworkUtils.Progress progressInfo = new NetworkUtils.Progress();
            progressInfo.bytesRead = readSoFar;
            progressInfo.contentLength = contentLength;
            progressInfo.done = finished;
            if (!emitter.isDisposed()) {
                emitter.onNext(progressInfo);
            }
            return bytesRead;
        } catch (Exception e) {
            // Any read failure clears downloadDone and is rethrown, so the download ends in an error.
            NetworkUtils.downloadDone = false;
            throw e;
        }
    }
}
