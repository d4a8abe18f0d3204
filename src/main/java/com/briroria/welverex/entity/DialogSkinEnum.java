/*
 * Catalogues dialog skins as enum constants, each pairing an optional drawable resource id with a
 * string key and a flag that starts false for every constant. Callers read these values through
 * the getters. The setters write into the single shared constant instance, so a change made
 * anywhere is seen by every later reader of that constant for the rest of the process. The
 * toString override prints the three fields instead of the constant name.
 */
package com.briroria.welverex.entity;

import com.briroria.welverex.R;

public enum DialogSkinEnum {

    /**
     * Declaration order fixes ordinal() and the order of values(), so inserting or moving a
     * constant shifts the position of every constant after it.
     */
    SKIN_DEFAULT(R.drawable.skin_default, "skin_default", false),
    SKIN_DEFAULT_WHITE_SMALL(R.drawable.skin_default_white_small, "skin_default_white_small", false),
    SKIN_DIGITAL_NOW_HEADLINE(R.drawable.skin_digital_now_headline, "skin_digital_now_headline", false),
    SKIN_PAGE_TURNING_GREEN(R.drawable.skin_page_turning_green, "skin_page_turning_green", false),
    SKIN_PAGE_TURNING_WHITE(R.drawable.skin_page_turning_white, "skin_page_turning_white", false),
    SKIN_DIGITAL_SJ_HEI_ONE(R.drawable.skin_digital_sj_hei_one, "skin_digital_sj_hei_one", false),
    SKIN_DIGITAL_PIXEL_SECOND(R.drawable.skin_digital_pixel_second, "skin_digital_pixel_second", false),
    SKIN_DEFAULT_WHITE_NEW(R.drawable.skin_default_white_new, "skin_default_white_new", false),
    SKIN_PAGE_TURNING_GREEN_LEAF(R.drawable.skin_page_turning_green_leaf, "skin_page_turning_green_leaf", false),
    SKIN_DIGITAL_THREE_BODY(R.drawable.skin_digital_three_body, "skin_digital_three_body", false),
    SKIN_DIGITAL_CHINESE_INK(R.drawable.skin_digital_chinese_ink, "skin_digital_chinese_ink", false),
    SKIN_ANALOG_ROME(R.drawable.skin_analog_rome, "skin_analog_rome", false),
    SKIN_ANALOG_BLUE_SKETCH(R.drawable.skin_analog_blue_sketch, "skin_analog_blue_sketch", false),
    SKIN_ANALOG_EUROPEAN(R.drawable.skin_analog_european, "skin_analog_european", false),
    SKIN_ANALOG_NEW_YEAR(R.drawable.skin_analog_new_year, "skin_analog_new_year", false),
    SKIN_PAGE_TURNING_BLACK(R.drawable.skin_page_turning_black, "skin_page_turning_black", false),
    SKIN_DIGITAL_GEOMETRY(R.drawable.skin_digital_geometry, "skin_digital_geometry", false),
    SKIN_DIGITAL_RED(R.drawable.skin_digital_red, "skin_digital_red", false),
    SKIN_PAGE_TURNING_BLACKBOARD(R.drawable.skin_page_turning_blackboard, "skin_page_turning_blackboard", false),
    SKIN_DIGITAL_BLUE(R.drawable.skin_digital_blue, "skin_digital_blue", false),
    SKIN_DIGITAL_SEASIDE(R.drawable.skin_digital_seaside, "skin_digital_seaside", false),
    SKIN_DIGITAL_PIXEL(R.drawable.skin_digital_pixel, "skin_digital_pixel", false),
    SKIN_PAGE_TURNING_YELLOW_1(R.drawable.skin_page_turning_yellow_1, "skin_page_turning_yellow_1", false),
    SKIN_DIGITAL_VIOLET_STAR(R.drawable.skin_digital_violet_star, "skin_digital_violet_star", false),
    SKIN_DIGITAL_BLUE_STAR(R.drawable.skin_digital_blue_star, "skin_digital_blue_star", false),
    SKIN_DIGITAL_OIL(R.drawable.skin_digital_oil, "skin_digital_oil", false),
    SKIN_ANALOG_METAL(R.drawable.skin_analog_metal, "skin_analog_metal", false),
    SKIN_ANALOG_FLOWER(R.drawable.skin_analog_flower, "skin_analog_flower", false),
    SKIN_PAGE_TURNING_CHRISTMAS(R.drawable.skin_page_turning_christmas, "skin_page_turning_christmas", false),
    SKIN_PAGE_TURNING_RED_1(R.drawable.skin_page_turning_red_1, "skin_page_turning_red_1", false),
    /**
     * This key ends in _3, as does the drawable, so the key cannot be derived by lowercasing the
     * constant name; read it through getName instead.
     */
    SKIN_PAGE_TURNING_LEAF(R.drawable.skin_page_turning_leaf_3, "skin_page_turning_leaf_3", false),
    SKIN_PAGE_TURNING_STAR(R.drawable.skin_page_turning_star, "skin_page_turning_star", false),
    SKIN_PAGE_TURNING_SUMMER_PINK_BEACH(R.drawable.skin_page_turning_summer_pink_beach, "skin_page_turning_summer_pink_beach", false),
    // 以下皮肤没有图标
    SKIN_DIGITAL_NEW_YEAR(null, "skin_digital_new_year", false),
    SKIN_ANALOG_WALL(null, "skin_analog_wall", false),
    SKIN_ANALOG_RED(null, "skin_analog_red", false),
    SKIN_ANALOG_SNOW(null, "skin_analog_snow", false),
    SKIN_TEXT_LAKE(null, "skin_text_lake", false),
    SKIN_ANALOG_WHITE(null, "skin_analog_white", false),
    SKIN_ANALOG_TECHNOLOGY(null, "skin_analog_technology", false),
    SKIN_ANALOG_FUCHSIN(null, "skin_analog_fuchsin", false),
    SKIN_ANALOG_SKY(null, "skin_analog_sky", false),
    SKIN_ANALOG_MULTICOLOUR(null, "skin_analog_multicolour", false),
    SKIN_ANALOG_NEON(null, "skin_analog_neon", false),
    SKIN_ANALOG_PIECE(null, "skin_analog_piece", false),
    SKIN_ANALOG_GOLD(null, "skin_analog_gold", false),
    SKIN_ANALOG_TECHNOLOGICAL(null, "skin_analog_technological", false),
    SKIN_ANALOG_CELADON(null, "skin_analog_celadon", false),
    SKIN_ANALOG_GRADUAL_CHANGE(null, "skin_analog_gradual_change", false),
    SKIN_ANALOG_BLUE_ASH(null, "skin_analog_blue_ash", false),
    SKIN_ANALOG_ORANGE(null, "skin_analog_orange", false),
    SKIN_TEXT_BLACKWOOD(null, "skin_text_blackwood", false),
    SKIN_TEXT_WHITEWALL(null, "skin_text_whitewall", false);


    /**
     * Null for every constant from SKIN_DIGITAL_NEW_YEAR onward; unboxing getIcon() into an int
     * for those constants throws NullPointerException.
     */
    private Integer icon;
    /**
     * Kept apart from Enum.name(): valueOf still matches the constant identifier, not this key,
     * and setName changes only this field.
     */
    private String name;
    /**
     * A boxed Boolean, so setVip(null) is accepted, and any later unboxing of getVip() would then
     * throw.
     */
    private Boolean isVip;

    DialogSkinEnum(Integer icon, String name, Boolean isVip) {
        this.icon = icon;
        this.name = name;
        this.isVip = isVip;
    }

    public Integer getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public Boolean getVip() {
        return isVip;
    }

    /**
     * Mutates the shared constant rather than a copy, with no synchronization, so writers and
     * readers on different threads may not see each other's updates.
     */
    public void setIcon(Integer icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVip(Boolean vip) {
        isVip = vip;
    }

    /**
     * For SKIN_TEXT_LAKE this yields DialogSkinEnum{icon=null, name='skin_text_lake',
     * isVip=false}, and string concatenation or logging of a constant uses this form.
     */
    @Override
    public String toString() {
        return "DialogSkinEnum{" +
                "icon=" + icon +
                ", name='" + name + '\'' +
                ", isVip=" + isVip +
                '}';
    }
}
