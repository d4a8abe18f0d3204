package com.briroria.welverex.entity.config;

/**
 * Ad network family; each AdConfig names one together with its appId.
 */
public enum Platform {

    TT, // 头条系

    TX, // 腾讯系

    HW; // 华为系

}
