/*
 * Holds a bundle id, purchase data and its signature as strings, built through the Lombok builder
 * or all-args constructor; Gson keys stay fixed even if fields are renamed.
 */
package com.briroria.welverex.entity;

import com.google.gson.annotations.SerializedName;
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

    @SerializedName("bundleId")
    private String bundleId;

    @SerializedName("inAppPurchaseData")
    private String inAppPurchaseData;

    @SerializedName("inAppPurchaseDataSignature")
    private String inAppPurchaseDataSignature;

}
