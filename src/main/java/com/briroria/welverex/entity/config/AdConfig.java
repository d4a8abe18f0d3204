/*
 * Holds one ad platform's settings for Gson and Lombok: platform, app id, channel and one Position
 * per ad format.
 */
package com.briroria.welverex.entity.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class AdConfig implements Serializable {

    private Platform platform; // 广告平台

    private String appId; // 该平台 appId

    private Channel channel;

    private Position banner; // 横幅广告位id

    private Position splash; // 开屏广告位id

    /**
     * The JSON key is native, a Java keyword, so the annotation maps it here.
     */
    @SerializedName("native")
    private Position nativePosition; // 原生广告位id

    private Position interstitial; // 插屏广告位id

    private Position reward; // 激励视频广告位id

}
