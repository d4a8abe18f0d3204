/*
 * Groups the ad configurations, product list and update notice into one serializable object, with
 * Lombok accessors.
 */
package com.briroria.welverex.entity.config;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class AppConfig implements Serializable {

    private List<AdConfig> adConfigs;

    private List<AppProductVO> products;

    private AppUpdate update;

}
