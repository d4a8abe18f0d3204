/*
 * Immutable-by-convention request holder carrying pay type, user id and product code for building
 * an order.
 */
package com.briroria.welverex.entity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Builder
@Data
@AllArgsConstructor
public class OrderDTO {

    private Byte payType;
    private Long userId;
    private String productCode;
}
