/*
 * Holds one clock skin's appearance settings and turns its design-space layout into sizes for the
 * current screen. Callers create a Skin with the builder or setters, may call fixLegacyPngToWebp
 * to update old image and font names, and then call calcDeviceLayout. That method fills
 * deviceLayout from designLayout using a single scale factor taken from the screen size. Once
 * deviceLayout is non-null, later calcDeviceLayout calls do nothing, so the scaling and the
 * rewrite of pageTurnDividerHeight into device units happen once unless deviceLayout is cleared
 * through its setter. getClockColor and getFontClock replace the generated getters so they can
 * fall back to fontColor and fontFamily.
 */
package com.briroria.welverex.entity;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;

import com.annimon.stream.Optional;

import java.util.List;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 皮肤信息
 */
@Data
@Builder
public class Skin {

    // 数字时钟
    public static final int TYPE_DIGITAL = 0;

    // 模拟时钟
    public static final int TYPE_ANALOG = 1;

    // 经典翻页时钟
    public static final int TYPE_PAGE_TURNING = 2;

    // 文字时钟
    public static final int TYPE_TEXT = 3;

    // 插页
    public static final int TYPE_DIALOG = 4;

    private static final String TAG = "Skin";

    private String name;

    /**
     * One of the TYPE_ constants above; fixLegacyPngToWebp compares it with TYPE_TEXT when
     * choosing the replacement font.
     */
    private int type;

    private int tag;

    private String parentBundle;

    private String previewImage;

    private String backgroundColor;

    private String backgroundImage;

    private String iconColor;

    private String weatherIconColor;

    /**
     * Also serves as the clock color: getClockColor returns it when clockColor is null or blank.
     */
    private String fontColor;

    private String fontSize;

    /**
     * Returned by getFontClock when fontClock is empty, and may be rewritten by
     * fixLegacyPngToWebp.
     */
    private String fontFamily;

    private String fontClock; // 时间数字字体

    private String clockColor; // 时间颜色，默认跟随主字颜色

    private boolean isShowSecond;

    private boolean isDigitalShowColon; // 时间数字显示冒号

    private String analogClockBackground;

    private String analogClockBackground2;

    private String analogClockBackground3;

    private String analogClockHourImage;

    private String analogClockMinuteImage;

    private String analogClockSecondImage;

    private String analogClockCenterImage;

    /**
     * Coordinates in design units. calcDeviceLayout reads it and its clockScreen without null
     * checks, so both must be set before that call.
     */
    private Layout designLayout;

    /**
     * Filled by calcDeviceLayout. Any non-null value, including one passed to the builder or a
     * setter, makes both calcDeviceLayout overloads return at once without computing anything.
     */
    private Layout deviceLayout;

    /* 经典翻页背景图 */
    private String pageTurnClockBackgroundImage;

    /* 经典翻页上下翻页图 */
    private String pageTurnClockBackgroundHalfImage;

    /* 经典翻页锚点图*/
    private String pageTurnClockAnchoImage;

    /* 经典翻页分隔条高度*/
    private String pageTurnDividerHeight;

    /* 经典翻页分隔条颜色*/
    private String pageTurnDividerColor;

    /* 经典翻页标签字颜色*/
    private String normalTextColor;

    /* 经典翻页选中标签字颜色*/
    private String selectTextColor;

    private boolean isVip;

    /**
     * Leaves every field at its default, so deviceLayout is null and will be computed later.
     * designLayout is null too and must be set before calcDeviceLayout is called.
     */
    public Skin() {
    }

    /**
     * All-arguments constructor that SkinBuilder.build calls. The arguments are passed in field
     * order, so adding a field means updating this signature, the assignments and build together.
     */
    public Skin(String name, int type, int tag, String parentBundle, String previewImage, String backgroundColor, String backgroundImage, String iconColor, String weatherIconColor, String fontColor, String fontSize, String fontFamily, String fontClock, String clockColor, boolean isShowSecond, boolean isDigitalShowColon, String analogClockBackground, String analogClockBackground2, String analogClockBackground3, String analogClockHourImage, String analogClockMinuteImage, String analogClockSecondImage, String analogClockCenterImage, Layout designLayout, Layout deviceLayout, String pageTurnClockBackgroundImage, String pageTurnClockBackgroundHalfImage, String pageTurnClockAnchoImage, String pageTurnDividerHeight, String pageTurnDividerColor, String normalTextColor, String selectTextColor, boolean isVip) {
        this.name = name;
        this.type = type;
        this.tag = tag;
        this.parentBundle = parentBundle;
        this.previewImage = previewImage;
        this.backgroundColor = backgroundColor;
        this.backgroundImage = backgroundImage;
        this.iconColor = iconColor;
        this.weatherIconColor = weatherIconColor;
        this.fontColor = fontColor;
        this.fontSize = fontSize;
        this.fontFamily = fontFamily;
        this.fontClock = fontClock;
        this.clockColor = clockColor;
        this.isShowSecond = isShowSecond;
        this.isDigitalShowColon = isDigitalShowColon;
        this.analogClockBackground = analogClockBackground;
        this.analogClockBackground2 = analogClockBackground2;
        this.analogClockBackground3 = analogClockBackground3;
        this.analogClockHourImage = analogClockHourImage;
        this.analogClockMinuteImage = analogClockMinuteImage;
        this.analogClockSecondImage = analogClockSecondImage;
        this.analogClockCenterImage = analogClockCenterImage;
        this.designLayout = designLayout;
        this.deviceLayout = deviceLayout;

        this.pageTurnClockBackgroundImage = pageTurnClockBackgroundImage;
        this.pageTurnClockBackgroundHalfImage = pageTurnClockBackgroundHalfImage;
        this.pageTurnClockAnchoImage = pageTurnClockAnchoImage;
        this.pageTurnDividerHeight = pageTurnDividerHeight;
        this.pageTurnDividerColor = pageTurnDividerColor;
        this.normalTextColor = normalTextColor;
        this.selectTextColor = selectTextColor;
        this.isVip = isVip;
    }

    /**
     * Three cases: the literal "none" returns null, so no separate clock color applies; a null,
     * empty or whitespace-only value inherits fontColor; anything else is returned unchanged. For
     * example, clockColor " " with fontColor "#FFFFFF" yields "#FFFFFF".
     */
    public String getClockColor() {
        if ("none".equals(clockColor)) {
            return null;
        }
        if (StringUtils.isTrimEmpty(clockColor)) {
            return fontColor;
        }
        return clockColor;
    }

    /**
     * A non-empty fontClock wins; otherwise fontFamily is returned, which may itself be null.
     * Unlike getClockColor, there is no trimming here, so a fontClock of " " is returned as is.
     */
    public String getFontClock() {
        if (fontClock != null && fontClock.length() > 0) {
            return fontClock;
        }
        return fontFamily;
    }

    public void fixLegacyPngToWebp() {
        // switch legacy .png references to .webp
        if (previewImage != null && previewImage.endsWith(".png")) {
            // Only values ending in ".png" are touched, and a null image field is skipped, so
            // calling this method again does nothing more to names that have already been
            // converted.
            previewImage = previewImage.replace(".png", ".webp");
        }
        if (backgroundImage != null && backgroundImage.endsWith(".png")) {
            backgroundImage = backgroundImage.replace(".png", ".webp");
        }
        if (analogClockBackground != null && analogClockBackground.endsWith(".png")) {
            analogClockBackground = analogClockBackground.replace(".png", ".webp");
        }
        if (analogClockBackground2 != null && analogClockBackground2.endsWith(".png")) {
            analogClockBackground2 = analogClockBackground2.replace(".png", ".webp");
        }
        if (analogClockBackground3 != null && analogClockBackground3.endsWith(".png")) {
            analogClockBackground3 = analogClockBackground3.replace(".png", ".webp");
        }
        if (analogClockHourImage != null && analogClockHourImage.endsWith(".png")) {
            analogClockHourImage = analogClockHourImage.replace(".png", ".webp");
        }
        if (analogClockMinuteImage != null && analogClockMinuteImage.endsWith(".png")) {
            analogClockMinuteImage = analogClockMinuteImage.replace(".png", ".webp");
        }
        if (analogClockSecondImage != null && analogClockSecondImage.endsWith(".png")) {
            analogClockSecondImage = analogClockSecondImage.replace(".png", ".webp");
        }
        if (analogClockCenterImage != null && analogClockCenterImage.endsWith(".png")) {
            analogClockCenterImage = analogClockCenterImage.replace(".png", ".webp");
        }

        if (pageTurnClockBackgroundImage != null && pageTurnClockBackgroundImage.endsWith(".png")) {
            pageTurnClockBackgroundImage = pageTurnClockBackgroundImage.replace(".png", ".webp");
        }
        if (pageTurnClockBackgroundHalfImage != null && pageTurnClockBackgroundHalfImage.endsWith(".png")) {
            pageTurnClockBackgroundHalfImage = pageTurnClockBackgroundHalfImage.replace(".png", ".webp");
        }
        if (pageTurnClockAnchoImage != null && pageTurnClockAnchoImage.endsWith(".png")) {
            pageTurnClockAnchoImage = pageTurnClockAnchoImage.replace(".png", ".webp");
        }

        // fix legacy fontFamily
        if("Digital-7Mono.ttf".equals(fontFamily)) {
            // The two font rules run in this order on purpose. A text-type skin that still carries
            // the old font is first renamed to the seven-segment font, and the next check then
            // moves it to a third font, so it ends up there in one call.
            fontFamily = "DSEG7Classic-Regular.ttf";
        }

        // Text clocks never keep the seven-segment font after this method runs, whether it came
        // from the rename above or was set directly.
        if(type == Skin.TYPE_TEXT && "DSEG7Classic-Regular.ttf".equals(fontFamily)) {
            fontFamily = "Conther.ttf";
        }
    }

    /**
     * Convenience overload that reads the app's usable screen size from ScreenUtils. It checks for
     * an existing deviceLayout first, so no screen query is made when the layout has already been
     * computed.
     */
    public void calcDeviceLayout() {
        if (deviceLayout != null) {
            return;
        }

        int screenWidth = ScreenUtils.getAppScreenWidth();
        int screenHeight = ScreenUtils.getAppScreenHeight();

        calcDeviceLayout(screenWidth, screenHeight);
    }

    /**
     * Builds deviceLayout by multiplying each design position by one scale factor. Optional
     * positions that are null stay null on the device side. The analog hand offsets and the
     * divider height are scaled at the end because they depend on the computed clockScreen.
     */
    public void calcDeviceLayout(int screenWidth, int screenHeight) {
        if (deviceLayout != null) {
            return;
        }

        // Assigned before the scale is computed because getClockScreenScale records the device
        // screen size into this new layout's phoneScreen.
        deviceLayout = new Layout();

        float clockScreenScale = getClockScreenScale(deviceLayout, screenWidth, screenHeight);

        deviceLayout.clockScreenScale = clockScreenScale;

        deviceLayout.clockScreen = new Screen();
        // The clock area keeps its design aspect ratio, because both sides use the same factor.
        deviceLayout.clockScreen.width = designLayout.clockScreen.width * clockScreenScale;
        deviceLayout.clockScreen.height = designLayout.clockScreen.height * clockScreenScale;

        // calcPosition returns null for a missing design position, so skins without weather,
        // battery and so on simply get null entries.
        deviceLayout.weather = calcPosition(designLayout.weather, clockScreenScale);
        deviceLayout.temperature = calcPosition(designLayout.temperature, clockScreenScale);
        deviceLayout.weekday = calcPosition(designLayout.weekday, clockScreenScale);
        deviceLayout.date = calcPosition(designLayout.date, clockScreenScale);
        deviceLayout.ampm = calcPosition(designLayout.ampm, clockScreenScale);
        deviceLayout.textView = calcPosition(designLayout.textView, clockScreenScale);
        deviceLayout.battery = calcPosition(designLayout.battery, clockScreenScale);

        // Each of these blocks skips the setter when the design position is absent, which leaves
        // the matching deviceLayout field null, just as calcPosition would.
        Object hour = Optional.ofNullable(designLayout.hour).orElse(null);
        if (hour != null) {
            applyHour(this, clockScreenScale, (Position) hour);
        }
        Object minute = Optional.ofNullable(designLayout.minute).orElse(null);
        if (minute != null) {
            applyMinute(this, clockScreenScale, (Position) minute);
        }
        Object second = Optional.ofNullable(designLayout.second).orElse(null);
        if (second != null) {
            applySecond(this, clockScreenScale, (Position) second);
        }
        Object millisecond = Optional.ofNullable(designLayout.millisecond).orElse(null);
        if (millisecond != null) {
            applyMillisecond(this, clockScreenScale, (Position) millisecond);
        }
        Object analogDial = Optional.ofNullable(designLayout.analogDial).orElse(null);
        if (analogDial != null) {
            applyAnalogDial(this, clockScreenScale, (Position) analogDial);
        }
        Object analogCenter = Optional.ofNullable(designLayout.analogCenter).orElse(null);
        if (analogCenter != null) {
            applyAnalogCenter(this, clockScreenScale, (Position) analogCenter);
        }

        // Offsets are scaled by the ratio of device clock width to design clock width, which
        // equals clockScreenScale. For example, an offset of 20 with a design width of 400 and a
        // device width of 600 becomes 600 * (20 / 400) = 30.
        if (designLayout.analogHandOffset != null) {
            deviceLayout.analogHandOffset = new AnalogHandOffset();
            deviceLayout.analogHandOffset.hour = deviceLayout.clockScreen.width * (designLayout.analogHandOffset.hour / designLayout.clockScreen.width);
            deviceLayout.analogHandOffset.minute = deviceLayout.clockScreen.width * (designLayout.analogHandOffset.minute / designLayout.clockScreen.width);
            deviceLayout.analogHandOffset.second = deviceLayout.clockScreen.width * (designLayout.analogHandOffset.second / designLayout.clockScreen.width);
        }

        // Must run after clockScreen is set above, because it reads
        // deviceLayout.clockScreen.height.
        calcParamDividerHeight();
    }

    /**
     * Converts the divider height string from design units into device units in place.
     * Float.parseFloat throws NumberFormatException when the text is not a number. For example,
     * "6" with a design clock height of 600 and a device clock height of 864 gives 6 / 600 = 0.01,
     * stored as "8.64".
     */
    private void calcParamDividerHeight() {
        if(pageTurnDividerHeight != null) {
            // Divides by the design clock height, which must be non-zero; otherwise the float math
            // gives Infinity or NaN rather than throwing.
            float scale = (float)Float.parseFloat(pageTurnDividerHeight) / designLayout.clockScreen.height;
            pageTurnDividerHeight = String.valueOf(deviceLayout.clockScreen.height * scale);
        }
    }

    private static void applyHour(Skin skin, float clockScreenScale, Position value) {
        skin.setDeviceHour(clockScreenScale, value);
    }

    private static void applyMinute(Skin skin, float clockScreenScale, Position value) {
        skin.setDeviceMinute(clockScreenScale, value);
    }

    private static void applySecond(Skin skin, float clockScreenScale, Position value) {
        skin.setDeviceSecond(clockScreenScale, value);
    }

    private static void applyMillisecond(Skin skin, float clockScreenScale, Position value) {
        skin.setDeviceMillisecond(clockScreenScale, value);
    }

    private static void applyAnalogDial(Skin skin, float clockScreenScale, Position value) {
        skin.setDeviceAnalogDial(clockScreenScale, value);
    }

    private static void applyAnalogCenter(Skin skin, float clockScreenScale, Position value) {
        skin.setDeviceAnalogCenter(clockScreenScale, value);
    }

    /**
     * Starts from the width ratio and then caps it so that the clock fills no more than 80% of the
     * screen height. Side effect: writes the device screen size into layout.phoneScreen.
     */
    private float getClockScreenScale(Layout layout, int screenWidth, int screenHeight) {
        layout.phoneScreen = new Screen();
        layout.phoneScreen.width = screenWidth;
        layout.phoneScreen.height = screenHeight;

        // When the design gives no phone screen, 1280 is used as the design width. Both operands
        // are floats, so the division keeps fractions. For example, a 1920-wide screen against
        // 1280 gives 1.5.
        float scale = layout.phoneScreen.width / (designLayout.phoneScreen == null ? 1280 : designLayout.phoneScreen.width);
        // Continuing the example with a 1080-high screen and a design clock height of 600: 600 *
        // 1.5 / 1080 ≈ 0.83 is above 0.8, so the scale becomes 1080 * 0.8 / 600 = 1.44.
        if (designLayout.clockScreen.height * scale / layout.phoneScreen.height > 0.8f) {
            scale = layout.phoneScreen.height * 0.8f / designLayout.clockScreen.height;
        }

        return scale;
    }

    /**
     * Returns a new Position with top, left, width and height each multiplied by scale; the input
     * is not modified. A null input returns null.
     */
    private Position calcPosition(Position position, float scale) {
        Position drawingPosition = new Position();

        if (position == null) {
            return null;
        }

        // Only these four values are copied. fontSize keeps its default of 0 on the returned
        // Position.
        drawingPosition.top = position.top * scale;
        drawingPosition.left = position.left * scale;
        drawingPosition.height = position.height * scale;
        drawingPosition.width = position.width * scale;
        return drawingPosition;
    }

    /**
     * These setters each store one scaled position into deviceLayout. They are reached only
     * through the static apply helpers, and only after deviceLayout has been created in
     * calcDeviceLayout.
     */
    private void setDeviceHour(float scale, Position value) {
        deviceLayout.hour = calcPosition(value, scale);
    }

    private void setDeviceMinute(float scale, Position value) {
        deviceLayout.minute = calcPosition(value, scale);
    }

    private void setDeviceSecond(float scale, Position value) {
        deviceLayout.second = calcPosition(value, scale);
    }

    private void setDeviceMillisecond(float scale, Position value) {
        deviceLayout.millisecond = calcPosition(value, scale);
    }

    private void setDeviceAnalogDial(float scale, Position value) {
        deviceLayout.analogDial = calcPosition(value, scale);
    }

    private void setDeviceAnalogCenter(float scale, Position value) {
        deviceLayout.analogCenter = calcPosition(value, scale);
    }

    public static class SkinBuilder {
        private String name; // skin name
        private int type;
        private int tag;

        public SkinBuilder type(int type) {
            this.type = type;
            return this;
        }

        public SkinBuilder tag(int tag) {
            this.tag = tag;
            return this;
        }

        public SkinBuilder isDigitalShowColon(boolean value) {
            this.isDigitalShowColon = value;
            return this;
        }

        public SkinBuilder isShowSecond(boolean value) {
            this.isShowSecond = value;
            return this;
        }

        public SkinBuilder name(String value) {
            this.name = value;
            return this;
        }

        public SkinBuilder parentBundle(String value) {
            this.parentBundle = value;
            return this;
        }

        public SkinBuilder previewImage(String value) {
            this.previewImage = value;
            return this;
        }

        public SkinBuilder backgroundColor(String value) {
            this.backgroundColor = value;
            return this;
        }

        public SkinBuilder backgroundImage(String value) {
            this.backgroundImage = value;
            return this;
        }

        public SkinBuilder iconColor(String value) {
            this.iconColor = value;
            return this;
        }

        public SkinBuilder weatherIconColor(String value) {
            this.weatherIconColor = value;
            return this;
        }

        public SkinBuilder fontColor(String value) {
            this.fontColor = value;
            return this;
        }

        public SkinBuilder fontSize(String value) {
            this.fontSize = value;
            return this;
        }

        public SkinBuilder fontFamily(String value) {
            this.fontFamily = value;
            return this;
        }

        public SkinBuilder fontClock(String value) {
            this.fontClock = value;
            return this;
        }

        public SkinBuilder clockColor(String value) {
            this.clockColor = value;
            return this;
        }

        public SkinBuilder analogClockBackground(String value) {
            this.analogClockBackground = value;
            return this;
        }

        public SkinBuilder analogClockBackground2(String value) {
            this.analogClockBackground2 = value;
            return this;
        }

        public SkinBuilder analogClockBackground3(String value) {
            this.analogClockBackground3 = value;
            return this;
        }

        public SkinBuilder analogClockHourImage(String value) {
            this.analogClockHourImage = value;
            return this;
        }

        public SkinBuilder analogClockMinuteImage(String value) {
            this.analogClockMinuteImage = value;
            return this;
        }

        public SkinBuilder analogClockSecondImage(String value) {
            this.analogClockSecondImage = value;
            return this;
        }

        public SkinBuilder analogClockCenterImage(String value) {
            this.analogClockCenterImage = value;
            return this;
        }

        public SkinBuilder designLayout(Layout value) {
            this.designLayout = value;
            return this;
        }

        public SkinBuilder deviceLayout(Layout value) {
            this.deviceLayout = value;
            return this;
        }

        public SkinBuilder pageTurnClockBackgroundImage(String value) {
            this.pageTurnClockBackgroundImage = value;
            return this;
        }

        public SkinBuilder pageTurnClockBackgroundHalfImage(String value) {
            this.pageTurnClockBackgroundHalfImage = value;
            return this;
        }

        public SkinBuilder pageTurnClockAnchoImage(String value) {
            this.pageTurnClockAnchoImage = value;
            return this;
        }

        public SkinBuilder pageTurnDividerHeight(String value) {
            this.pageTurnDividerHeight = value;
            return this;
        }

        public SkinBuilder pageTurnDividerColor(String value) {
            this.pageTurnDividerColor = value;
            return this;
        }

        public SkinBuilder normalTextColor(String value) {
            this.normalTextColor = value;
            return this;
        }

        public SkinBuilder selectTextColor(String value) {
            this.selectTextColor = value;
            return this;
        }

        public SkinBuilder isVip(boolean value) {
            this.isVip = value;
            return this;
        }

        /**
         * Passes every collected value to the all-arguments constructor in field order. Values
         * that were never set stay at their defaults: null, 0 or false.
         */
        public Skin build() {
            return new Skin(name,
                    type,
                    tag,
                    parentBundle,
                    previewImage,
                    backgroundColor,
                    backgroundImage,
                    iconColor,
                    weatherIconColor,
                    fontColor,
                    fontSize,
                    fontFamily,
                    fontClock,
                    clockColor,
                    isShowSecond,
                    isDigitalShowColon,
                    analogClockBackground,
                    analogClockBackground2,
                    analogClockBackground3,
                    analogClockHourImage,
                    analogClockMinuteImage,
                    analogClockSecondImage,
                    analogClockCenterImage,
                    designLayout,
                    deviceLayout,
                    pageTurnClockBackgroundImage,
                    pageTurnClockBackgroundHalfImage,
                    pageTurnClockAnchoImage,
                    pageTurnDividerHeight,
                    pageTurnDividerColor,
                    normalTextColor,
                    selectTextColor,
                    isVip
            );
        }
    }

    /**
     * Shared shape for both designLayout and deviceLayout. In the design layout the values are in
     * design units; in the device layout they are the scaled results.
     */
    @Data
    public static class Layout {
        private Screen phoneScreen;
        private Screen clockScreen;
        private Position weather;
        private Position temperature;
        private Position weekday;
        private Position ampm;
        private Position date;
        private Position hour;
        private Position minute;
        private Position second;
        private Position millisecond;
        private Position analogDial;
        private Position analogCenter;
        private Position textView; // 文字时钟的文字
        private List<ExtraPosition> extra;

        private AnalogHandOffset analogHandOffset; // 模拟时钟的指针偏移处理

        /**
         * Boxed Float, so it can be null. calcDeviceLayout sets it only on the device layout,
         * holding the factor that was used for every position.
         */
        private Float clockScreenScale;

        private Position battery;
    }

    /**
     * Width and height in the units of the layout that holds it: design units, or device pixels
     * once scaled.
     */
    @Data
    public static class Screen {
        private float width;
        private float height;
    }

    /**
     * A rectangle given by top, left, width and height, plus a fontSize that calcPosition does not
     * carry over when it scales.
     */
    @Data
    public static class Position {
        private float top;
        private float left;
        private float width;
        private float height;
        private int fontSize;
    }

    /**
     * Offsets for the analog hands in design units, rescaled by calcDeviceLayout against the clock
     * width. The fields are public and also get Lombok accessors.
     */
    @Data
    public static class AnalogHandOffset {
        public float hour;
        public float minute;
        public float second;
    }

    /**
     * callSuper makes equals and hashCode include the inherited rectangle and fontSize as well as
     * shape and src.
     */
    @EqualsAndHashCode(callSuper = true)
    @Data
    public static class ExtraPosition extends Position {
        private String shape; // 形状
        private String src;
    }
}
