package com.briroria.welverex.entity.config;

import lombok.Data;

/**
 * One ad slot: its id together with its size and orientation.
 */
@Data
public class Position {

    private String id;

    private Size size;

    private Orientation orientation;

}
