/*
 * Holds an auth code and its expiry time, with accessors and toString generated by Lombok.
 */
package com.briroria.welverex.entity;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class AuthCodeVO {
    // 授权码
    private String authCode;
    // 过期时间
    private Long expireTime;
}
