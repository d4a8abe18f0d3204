/*
 * Multipart upload endpoints, both posting to report/submit under the second base URL (app/api/ on
 * an overriding server). Four named text parts accompany the file data.
 */
package network;

import java.util.List;

import io.reactivex.Completable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ReportApi {

    @POST("report/submit")
    @Multipart
    Completable submitReport(@Part List<MultipartBody.Part> files,
                                 @Part("resourceConfig") RequestBody resourceConfig,
                                 @Part("resourceId") RequestBody resourceId,
                                 @Part("resourceType") RequestBody resourceType,
                                 @Part("userId") RequestBody userId);

    /**
     * Same endpoint and fields, but with exactly one file part.
     */
    @POST("report/submit")
    @Multipart
    Completable submitSingleReport(@Part MultipartBody.Part file,
                                 @Part("resourceConfig") RequestBody resourceConfig,
                                 @Part("resourceId") RequestBody resourceId,
                                 @Part("resourceType") RequestBody resourceType,
                                 @Part("userId") RequestBody userId);

}
