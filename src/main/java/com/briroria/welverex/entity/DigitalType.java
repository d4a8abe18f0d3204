package com.briroria.welverex.entity;

/**
 * Kinds of digital clock face, matched against Skin.tag; a tag that is neither gets the plain
 * digital view.
 */
public enum DigitalType {

    SPECIAL(1),
    OIL(2);

    private final int type;

    DigitalType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
