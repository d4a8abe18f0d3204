package network;

import java.util.List;

import io.reactivex.Completable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface FeedbackApi {

    @POST("feedback/upload")
    @Multipart
    Completable uploadFeedback(@Part List<MultipartBody.Part> files,
                                 @Part("resourceConfig") RequestBody resourceConfig,
                                 @Part("resourceId") RequestBody resourceId,
                                 @Part("resourceType") RequestBody resourceType,
                                 @Part("userId") RequestBody userId);

}
