package com.briroria.welverex.entity.config;

import lombok.Data;

/**
 * Size of an ad position, stored in Position.size.
 */
@Data
public class Size {

    private int width;

    private int height;

}
