/*
 * Lombok-generated data holder for one music video, created through its builder or all-arguments
 * constructor.
 */
package com.briroria.welverex.entity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Builder
@Data
@AllArgsConstructor
public class MusicVideo {

    private Long id;
    private String videoName;
    private String musicName;
    private Integer icon;
    private Boolean isVip;
    private String musicLocalUrl;
    private String videoLocalUrl;

    private String thumbUrl;
    private String musicUrl;
    private String videoUrl;

    /**
     * Primitive, so it defaults to false, unlike the nullable isVip; Lombok names its accessors
     * isFree() and setFree().
     */
    private boolean isFree;
}
