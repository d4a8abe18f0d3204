/*
 * Carries the display data of one product entry, with accessors, equals and hashCode from Lombok's
 * @Data. The Long, Double and Byte wrapper types let any field stay null when absent.
 */
package com.briroria.welverex.entity.config;

import java.io.Serializable;

import lombok.Data;

@Data
public class AppProductVO implements Serializable {

    /**
     * 商品ID
     */
    private Long id;

    /**
     * 商品代码
     */
    private String productCode;

    /**
     * 商品名
     */
    private String productName;

    /**
     * 展示价格
     */
    private Double showPrice;

    /**
     * 展示价格单位
     */
    private String showPriceUnit;

    /**
     * Its values are not interpreted anywhere in this code.
     */
    private Byte type;

    /**
     * 内容描述
     */
    private String productValue;

    /**
     * 附赠说明
     */
    private String giftValue;

    /**
     * 标签
     */
    private String tags;

    /**
     * 是否热门
     */
    private Byte isHot;

}
