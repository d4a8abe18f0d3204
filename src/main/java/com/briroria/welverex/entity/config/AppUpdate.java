/*
 * Describes an available update: whether it is forced, its notes and version name.
 */
package com.briroria.welverex.entity.config;

import java.io.Serializable;

import lombok.Data;

@Data
public class AppUpdate implements Serializable {

    private Boolean isForce;

    private String releaseNote; // 更新说明

    private String version; // 最新版本名

}
