/*
 * Mutable holder for an app entry's name, icon resource id and description, plus a MoreAppInfoType
 * that can only be set through the three-argument constructor.
 */
package com.briroria.welverex.entity;

public class MoreAppInfo {
    private String name;
    private int icon;
    private String describe;
    private MoreAppInfoType type;

    public MoreAppInfo() {
    }

    /**
     * Leaves name null, so it is only filled by a later setName call.
     */
    public MoreAppInfo(int icon, String describe, MoreAppInfoType type) {

        this.icon = icon;
        this.describe = describe;
        this.type = type;
    }

    public String getDescribe() {
        return describe;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }
}
