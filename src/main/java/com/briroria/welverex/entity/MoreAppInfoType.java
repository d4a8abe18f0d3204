/*
 * Fixed catalogue of apps. Each constant carries a drawable resource id, a display name, a
 * one-line description and an application id string, and the getters read these back.
 */
package com.briroria.welverex.entity;

import com.briroria.welverex.R;

public enum MoreAppInfoType {
    AVATAR(R.drawable.generation_icon_touxiangkongjian,"头像空间","海量头像随心选，手机一键换装","com.example.avatar"),
    ID_PHOTO(R.drawable.generation_icon_zhengjianzhaobuqiuren,"证件照不求人","电子证件照制作&寸照换底换装美颜","com.example.idphoto"),
    WATERMARK(R.drawable.generation_icon_shipingshuiyindashi,"视频水印大师","视频照片快速去水印和加水印","com.example.watermark"),
    MUSIC(R.drawable.generation_icon_yinleshuaxin,"趣橙音乐剪辑精灵","多格式音频编辑音乐铃声制作","com.example.audioeditor"),
    LOGO_JUN( R.drawable.generation_icon_logojun,"Logo君","设计专属Logo标志商标","com.example.logojun");
    private String name;
    private int icon;
    private String describe;

    private String application_id;
    /**
     * The parameters come in the order icon, name, describe, application_id, which differs from
     * the order the fields are declared in. Each constant's arguments must follow this parameter
     * order.
     */
    MoreAppInfoType(int icon, String name,String describe,String application_id) {
        this.icon = icon;
        this.name = name;
        this.describe = describe;
        this.application_id = application_id;
    }

    public String getName() {
        return name;
    }

    /**
     * Enum constants are single shared instances, so any setter here changes that constant for
     * every user of it for the rest of the process.
     */
    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getApplication_id() {
        return application_id;
    }

    public void setApplication_id(String application_id) {
        this.application_id = application_id;
    }
}
