/*
 * Holds a boxed VIP flag, a skin name and an int icon.
 */
package com.briroria.welverex.entity;

public class DialogSkin {
    private Boolean isVip;
    private String skinName;
    private int icon;
}
