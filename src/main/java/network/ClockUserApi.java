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

import l7.b_2;
import l7.u_2;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ClockUserApi {

    @POST("clock/user/login")
    u_2<LoginUser> login(@Body LoginUser loginUser);

    @POST("clock/user/delete")
    b_2 deleteUser(@Query("userId") Long userId);

    @POST("clock/user/bindings/list")
    u_2<List<ClockBindingVO>> listBindings(@Body ClockBindingDTO dto);

    @POST("clock/user/bindings/preview")
    u_2<ClockBindPreviewVO> previewBinding(@Body ClockBindingDTO dto);

    @GET("clock/user/getSmsAuthCode")
    b_2 fetchSmsAuthCode(@Query("phoneNumber") String phoneNumber);

    @POST("clock/user/loginByAuthCode")
    u_2<LoginUser> loginByAuthCode(@Body AuthCodeLoginDTO dto);

    @POST("clock/user/generateAuthCode")
    u_2<AuthCodeVO> generateAuthCode(@Body GenerateAuthCodeDTO dto);

    @POST("clock/user/bindings/confirm")
    u_2<LoginUser> confirmBinding(@Body ClockBindingDTO dto);

    @GET("config/get")
    u_2<AppConfig> getAppConfig();

    @GET("config/isOriginal")
    u_2<Boolean> isOriginal();

    @GET("config/vivoSplashAdPermission")
    u_2<Boolean> getVivoSplashAdPermission();

}
