package com.briroria.welverex.entity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The current weather read from the weather page: text, icon url, temperature and whether it snows.
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class Weather {

    private String text;//天气描述
    private String icon;//天气图标地址
    private String temperature;//温度
    private boolean isSnow;//是否下雪
}
