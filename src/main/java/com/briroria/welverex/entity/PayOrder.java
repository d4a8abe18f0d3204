/*
 * Mutable Lombok holder for an order's identity, state and payment data, with prepay details kept
 * in a nested type.
 */
package com.briroria.welverex.entity;

import lombok.Data;

@Data
public class PayOrder {

    private Long orderId;
    private Long productId;
    private String productCode;
    private String productName;
    private Byte orderState;
    private String aliPayOrderInfo;

    /**
     * Stays null until set, since only the no-argument constructor exists; its fields are all
     * plain strings.
     */
    private WxPayOrder wxPayOrder;

    @Data
    public static class WxPayOrder {

        private String sign;
        private String prepayId;
        private String partnerId;
        private String appId;
        private String packageValue;
        private String timeStamp;
        private String nonceStr;
    }
}
