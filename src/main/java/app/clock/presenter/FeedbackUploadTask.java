/*
 * Builds and sends a multipart feedback report as a Callable whose return value only marks that it
 * finished. The text and premium state go as one JSON part, the user id only when someone is
 * logged in, plus a fixed type part and each image as JPEG. Success goes to CallbackHandler kind
 * 7, and failures, whether thrown while building or reported by the request, go to ErrorDispatcher
 * kind 6 on the main thread.
 */
package app.clock.presenter;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;

import app.clock.UserSession;
import app.dispatch.CallbackHandler;
import app.dispatch.ErrorDispatcher;
import network.ApiClients;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The imported app.dispatch.CallbackHandler shadows this package's class of the same name, so the
 * success handler is the imported one.
 */
public final class FeedbackUploadTask implements Callable {
    public final FeedbackPresenter presenter;
    public final String text;
    /**
     * Paths read by ImageUtils.getBitmap; an empty list sends a report with no file parts.
     */
    public final List imagePaths;

    @Override
    public final Object call() {
        FeedbackPresenter presenter = this.presenter;
        String text = this.text;
        List imagePaths = this.imagePaths;
        try {
            LinkedHashMap map = new LinkedHashMap<>();
            map.put("isVip", UserSession.isPremiumUser());
            map.put("content", text);
            GsonUtils.toJson(map);
            // Holds the map serialised by Gson, for example {"isVip":false,"content":"..."}, with
            // keys in insertion order because the map is a LinkedHashMap.
            RequestBody contentBody = RequestBody.create(MediaType.parse("text/plain"), GsonUtils.toJson(map));
            RequestBody userIdBody = null;
            if (UserSession.getLoginUser() != null) {
                Long id = UserSession.getLoginUser().getId();
                userIdBody = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(id));
            }
            RequestBody typeBody = RequestBody.create(MediaType.parse("text/plain"), "clock_user_feed_back");
            ArrayList parts = new ArrayList<>();
            for (int i = 0; i < imagePaths.size(); i++) {
                Bitmap bitmap = ImageUtils.getBitmap((String) imagePaths.get(i));
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Each image is first encoded at JPEG quality 100 so that its full size can be
                // checked against the 2097152-byte (2 * 1024 * 1024) limit below.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byte[] bytes = stream.toByteArray();
                // 图片超过 2MB 时压缩
                if (bytes.length > 2097152L) {
                    bytes = ImageUtils.compressByQuality(bitmap, 2097152L);
                }
                RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"), bytes);
                // The first image is sent as file/picture, and later ones get their index
                // appended, so the third becomes file2/picture2.
                if (i == 0) {
                    parts.add(MultipartBody.Part.createFormData("file", "picture", imageBody));
                } else {
                    parts.add(MultipartBody.Part.createFormData("file" + i, "picture" + i, imageBody));
                }
            }
            // Reached only if every image was processed. Any exception drops the whole upload
            // and is passed to the error dispatcher.
            ApiClients.getReportApi().submitReport(parts, contentBody, null, typeBody, userIdBody)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CallbackHandler(presenter, 7), new ErrorDispatcher(presenter, 6));
        } catch (Exception e) {
            // The exception is wrapped in an error Completable so it reaches the same
            // ErrorDispatcher on the main thread as a failed request; the empty completion action
            // never runs for it.
            Completable.error(e)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action() {
                        @Override
                        public void run() {
                        }
                    }, new ErrorDispatcher(presenter, 6));
        }
        return "";
    }

    public FeedbackUploadTask(FeedbackPresenter presenter, String text, List imagePaths) {
        this.presenter = presenter;
        this.text = text;
        this.imagePaths = imagePaths;
    }
}
