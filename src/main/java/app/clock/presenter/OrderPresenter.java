/*
 * Creates a clock order: createOrder packs userId, payType and productCode into an OrderDTO and
 * returns the order API's Single as is, leaving scheduling and subscription to the caller.
 */
package app.clock.presenter;

import com.briroria.welverex.entity.OrderDTO;
import com.briroria.welverex.entity.PayOrder;

import app.contract.OrderView;
import network.ApiClients;
import io.reactivex.Single;

public class OrderPresenter extends MvpPresenter {

    public OrderPresenter(OrderView view) {
        super(view);
    }

    public final Single<PayOrder> createOrder(Long userId, byte payType, String productCode) {
        OrderDTO dto = OrderDTO.builder().userId(userId).payType(payType).productCode(productCode).build();
        return ApiClients.getOrderApi().createClockOrder(dto);
    }

}
