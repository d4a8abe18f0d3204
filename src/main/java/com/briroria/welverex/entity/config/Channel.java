/*
 * Enumerates the channels an AdConfig can be tied to.
 */
package com.briroria.welverex.entity.config;

public enum Channel {

    HUAWEI,

    OPPO,

    VIVO,

    XIAOMI,

    QQ,

    BAIDU,

    QIHU360,

    MEIZU;

}
