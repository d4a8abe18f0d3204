/*
 * Holds shared download state and the wrapper that reports download progress. download() records
 * the destination path and returns an Observable built on DownloadSource. ProgressResponseBody
 * wraps an OkHttp body so its reads pass through ProgressSource, and cancelDownload cancels
 * whatever Call is in currentCall. The fields are static, so a new download replaces the path used
 * by deleteDownloadedFile.
 */
package app.clock2;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;

import app.dispatch.DownloadSource;
import io.reactivex.Observable;
import lombok.Data;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

public class NetworkUtils {

    public static Call currentCall;
    public static String downloadPath;
    public static boolean downloadDone = false;

    /**
     * Deletes the file at the path last given to download(). Does nothing if the path yields no
     * File or nothing exists there.
     */
    public static void deleteDownloadedFile() {
        File existsFile = FileUtils.getFileByPath(downloadPath);
        if (existsFile == null) return;
        if (!existsFile.exists()) return;
        existsFile.delete();
    }

    /**
     * 下载文件
     *
     * @param url      下载文件的url
     * @param destFile 下载到本地目标文件
     */
    public static Observable<Progress> download(final String url, final String destFile) {
        // The path is stored as soon as download is called, before anyone subscribes, so
        // deleteDownloadedFile targets it even if the Observable never runs.
        downloadPath = destFile;
        return Observable.create(new DownloadSource(url, destFile, 3));
    }


    /**
     * 取消文件下载
     */
    public static void cancelDownload() {
        // Only cancels when some code has stored a Call; otherwise the call does nothing.
        if (currentCall != null) {
            currentCall.cancel();
        }
    }


    // 下载回调
    public interface ProgressListener {
    }

    // Progress信息（读取字节数、总字节数、是否完成）
    @Data
    public static class Progress {
        public long bytesRead;
        public long contentLength;
        public boolean done;
    }


    // 包装 ResponseBody 处理进度
    public static class ProgressResponseBody extends ResponseBody {

        /**
         * Passed through unchanged. ProgressSource casts it to DownloadSource to reach its
         * emitter, so it must be one.
         */
        public final ResponseBody responseBody;
        public final ProgressListener listener;
        public BufferedSource bufferedSource;

        public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
            this.responseBody = responseBody;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The progress source is built once and reused, so every read goes through a single
            // ProgressSource and its running byte count.
            if (bufferedSource == null) {
                BufferedSource source = responseBody.source();
                ProgressSource progressSource = new ProgressSource(this, source);
                bufferedSource = Okio.buffer(progressSource);
            }
            return bufferedSource;
        }
    }


}
