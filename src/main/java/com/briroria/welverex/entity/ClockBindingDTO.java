package com.briroria.welverex.entity;

import lombok.Data;
import lombok.ToString;

// No field is shown by toString, so credentials never end up in logs
@Data
@ToString(onlyExplicitlyIncluded = true)
public class ClockBindingDTO {
    private String sessionId;
    private String thirdType;
    /**
     * Boxed Long, so an absent userId stays null rather than reading 0.
     */
    private Long userId;
    private String code;
    private String accessToken;
    private String phoneNumber;
    private String authCode;
    private String operationToken;
}
