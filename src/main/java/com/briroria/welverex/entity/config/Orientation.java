/*
 * Lists the two orientations a Position can declare.
 */
package com.briroria.welverex.entity.config;

public enum Orientation {

    HORIZONTAL,

    VERTICAL;

}
