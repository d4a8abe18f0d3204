package com.briroria.welverex.entity.config;

import java.io.Serializable;

import lombok.Data;

/**
 * Size of an ad position, stored in Position.size.
 */
@Data
public class Size implements Serializable {

    private int width;

    private int height;

}
