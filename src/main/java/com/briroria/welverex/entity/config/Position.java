/*
 * Describes one ad slot by id, Size and Orientation, with Lombok accessors.
 */
package com.briroria.welverex.entity.config;

import java.io.Serializable;

import lombok.Data;

@Data
public class Position implements Serializable {

    private String id;

    private Size size;

    private Orientation orientation;

}
