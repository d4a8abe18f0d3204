package network;

import java.util.List;

import l7.b_2;

import p8.a0_2;
import p8.v_2;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ReportApi {

    @POST("report/submit")
    @Multipart
    b_2 submitReport(@Part List<v_2.b_2> files,
                                 @Part("resourceConfig") a0_2 resourceConfig,
                                 @Part("resourceId") a0_2 resourceId,
                                 @Part("resourceType") a0_2 resourceType,
                                 @Part("userId") a0_2 userId);

    @POST("report/submit")
    @Multipart
    b_2 submitSingleReport(@Part v_2.b_2 file,
                                 @Part("resourceConfig") a0_2 resourceConfig,
                                 @Part("resourceId") a0_2 resourceId,
                                 @Part("resourceType") a0_2 resourceType,
                                 @Part("userId") a0_2 userId);

}
