/*
 * Holds a bind preview: status, user, an operation token with expiry, and target account details.
 */
package com.briroria.welverex.entity;

import lombok.Data;

@Data
public class ClockBindPreviewVO {
    private String status;
    private LoginUser user;
    private String operationToken;
    private long expiresAt;
    private String targetNickname;
    private Byte targetIsVip;
    private String targetVipEndTime;
}
