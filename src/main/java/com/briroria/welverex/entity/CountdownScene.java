/*
 * Countdown scene settings, which can be created through the Lombok builder or either constructor.
 */
package com.briroria.welverex.entity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class CountdownScene {
    private Integer id;
    private String sceneName;
    private String sceneIcon;
    private String whiteNoise;
    private String ringTongName;
    /**
     * Duration in seconds; a boxed Long, so it may be null.
     */
    private Long countdownSecond;
}
