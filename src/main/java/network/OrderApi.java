/*
 * Retrofit endpoints for creating clock orders and querying them by id, created from the main
 * Retrofit and signed and unwrapped like the other calls.
 */
package network;

import com.briroria.welverex.entity.OrderDTO;
import com.briroria.welverex.entity.PayOrder;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface OrderApi {

    @POST("order/create/clock")
    Single<PayOrder> createClockOrder(@Body OrderDTO orderDTO);

    @GET("order/query")
    Single<PayOrder> queryOrder(@Query("orderId") Long orderId);

}
