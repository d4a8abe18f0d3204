/*
 * Retrofit endpoints for clock users, bindings, auth codes and app config, created through
 * ApiClients.getClockUserApi on the main base URL with redirects off. SignInterceptor replaces
 * each successful body with its data field, so a Single is decoded from that payload alone. A
 * Completable only reports success or failure, and a reply with success false arrives as an
 * ApiException error.
 */
package network;

import com.briroria.welverex.entity.AuthCodeLoginDTO;
import com.briroria.welverex.entity.AuthCodeVO;
import com.briroria.welverex.entity.ClockBindPreviewVO;
import com.briroria.welverex.entity.ClockBindingDTO;
import com.briroria.welverex.entity.ClockBindingVO;
import com.briroria.welverex.entity.GenerateAuthCodeDTO;
import com.briroria.welverex.entity.LoginUser;
import com.briroria.welverex.entity.config.AppConfig;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ClockUserApi {

    @POST("clock/user/login")
    Single<LoginUser> login(@Body LoginUser loginUser);

    /**
     * userId goes in the query string and the POST has no body; null omits the parameter.
     */
    @POST("clock/user/delete")
    Completable deleteUser(@Query("userId") Long userId);

    @POST("clock/user/bindings/list")
    Single<List<ClockBindingVO>> listBindings(@Body ClockBindingDTO dto);

    @POST("clock/user/bindings/preview")
    Single<ClockBindPreviewVO> previewBinding(@Body ClockBindingDTO dto);

    /**
     * This is a GET whose only input is phoneNumber in the query string, which SignInterceptor
     * includes in the signed string.
     */
    @GET("clock/user/getSmsAuthCode")
    Completable fetchSmsAuthCode(@Query("phoneNumber") String phoneNumber);

    @POST("clock/user/loginByAuthCode")
    Single<LoginUser> loginByAuthCode(@Body AuthCodeLoginDTO dto);

    @POST("clock/user/generateAuthCode")
    Single<AuthCodeVO> generateAuthCode(@Body GenerateAuthCodeDTO dto);

    @POST("clock/user/bindings/confirm")
    Single<LoginUser> confirmBinding(@Body ClockBindingDTO dto);

    @POST("clock/user/refreshSession")
    Single<LoginUser> refreshSession(@Body LoginUser loginUser);

    @POST("clock/user/updateUser")
    Single<LoginUser> updateUser(@Body LoginUser loginUser);

    @GET("config/get")
    Single<AppConfig> getAppConfig();

    /**
     * Boolean results parse the unwrapped data text, for example true.
     */
    @GET("config/isOriginal")
    Single<Boolean> isOriginal();

    @GET("config/vivoSplashAdPermission")
    Single<Boolean> getVivoSplashAdPermission();

}
