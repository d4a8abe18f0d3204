/*
 * Holds a single auth code string, with accessors, equals and toString generated by Lombok.
 */
package com.briroria.welverex.entity;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class AuthCodeLoginDTO {
    private String authCode;
}
