/*
 * Pairs a third-party type with a masked identity string.
 */
package com.briroria.welverex.entity;

import lombok.Data;

@Data
public class ClockBindingVO {
    private String thirdType;
    private String maskedIdentity;
}
