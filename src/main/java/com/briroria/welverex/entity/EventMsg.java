/*
 * Carries a text message with an integer state code; Lombok generates accessors and constructor.
 */
package com.briroria.welverex.entity;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class EventMsg{

    public static final int STATE_VIP_CHANGED = 100;

    private String message;
    private int state;

}
