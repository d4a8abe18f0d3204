package com.briroria.welverex.entity;

import lombok.Data;

/**
 * 授权码注册接口DTO
 */
@Data
public class GenerateAuthCodeDTO {
    /**
     * 用户ID
     */
    private Long userId;
    /**
     * 授权协议 默认2
     */
    private Integer authProtocol = 2;
    /**
     * 会话ID
     */
    private String sessionId;

}
