package com.briroria.welverex.entity;

import l5.b_2;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

/**
 * 华为应用内购买DTO
 */

@Data
@Builder
@AllArgsConstructor
public class HuaweiPurchaseDTO {

    /**
     * Each annotation value repeats its field name exactly, so keep the two matching when
     * renaming.
     */
    @b_2("bundleId")
    private String bundleId;

    @b_2("inAppPurchaseData")
    private String inAppPurchaseData;

    @b_2("inAppPurchaseDataSignature")
    private String inAppPurchaseDataSignature;

}
