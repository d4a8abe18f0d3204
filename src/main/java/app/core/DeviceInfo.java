/*
 * Lazily builds device identifiers and keeps them in static fields: the channel id from app
 * metadata, a ROM and model description, and a device UUID stored in preferences. Each getter
 * fills its field on first use and returns the cached value afterwards.
 */
package app.core;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.MetaDataUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.UUID;

public class DeviceInfo {

    public static String channelId;
    public static String deviceUuid;
    public static String romInfoText;
    public static String deviceLabelExtra;

    /**
     * A blank or whitespace-only cached value triggers another metadata read, so a missing
     * "channelID" entry is looked up again on every call.
     */
    public static String getChannelId() {
        if (StringUtils.isTrimEmpty(channelId)) {
            channelId = MetaDataUtils.getMetaDataInApp("channelID");
        }
        return channelId;
    }

    public static String getRomInfoText() {
        if (romInfoText == null) {
            synchronized (DeviceInfo.class) {
                RomUtils.RomInfo info = RomUtils.getRomInfo();
                // Fields are joined with "##", for example "name##1.2##model##android-13".
                romInfoText = info.getName() + "##" + info.getVersion() + "##" + DeviceUtils.getModel() + "##android-" + DeviceUtils.getSDKVersionName();
            }
        }
        return romInfoText;
    }

    /**
     * The UUID is persisted in the "com.briroria.welverex" preferences, so it stays the same
     * across launches. A new one is generated only when the stored value is blank.
     */
    public static String getDeviceUuid() {
        if (StringUtils.isTrimEmpty(deviceUuid)) {
            SPUtils sp = SPUtils.getInstance("com.briroria.welverex");
            deviceUuid = sp.getString("KEY_DEVICE_UUID");
            if (StringUtils.isTrimEmpty(deviceUuid)) {
                deviceUuid = UUID.randomUUID().toString();
                sp.put("KEY_DEVICE_UUID", deviceUuid);
            }
        }
        return deviceUuid;
    }

}
