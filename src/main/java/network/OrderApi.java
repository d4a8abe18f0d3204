package network;

import com.briroria.welverex.entity.OrderDTO;
import com.briroria.welverex.entity.PayOrder;

import l7.u_2;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface OrderApi {

    @POST("order/create/clock")
    u_2<PayOrder> createClockOrder(@Body OrderDTO orderDTO);

    @GET("order/query")
    u_2<PayOrder> queryOrder(@Query("orderId") Long orderId);

}
