/*
 * Builds the device profile and the encrypted strings that the analytics code sends.
 * collectDeviceInfo gathers hashed identifiers, screen, kernel, memory, storage, locale and
 * package-install data into a JSONObject, including a 32-hex-digit value that ends in a checksum
 * byte. encryptPayload gzips a JSON object and AES-encrypts it with the key held in AppState.
 * encryptDeviceId RSA-encrypts a hashed id bundled with that same key. All three read AppState, so
 * its context, credentials and key must be set before any of them is called.
 */
package app.analytics;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.WindowManager;

import app.device.PackageNames;
import app.util.CryptoUtils;
import app.util.NetworkUtils2;
import app.util.RsaUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
    public DeviceInfo() {
    }

    /**
     * Builds "md5(id),base64(key),md5(md5(id)+appId+appSecret+base64(key))", RSA-encrypts it with
     * the embedded public key and Base64-encodes the result. The trailing hash binds the id and
     * key to the app credentials. If encryption throws, encrypted stays an empty array and its
     * Base64 form is returned.
     */
    public static String encryptDeviceId(String str) {
        String strMd5Hex = CryptoUtils.md5Hex(str);
        String appId = AppState.getInstance().appId;
        String appSecret = AppState.getInstance().appSecret;
        // secretKey must already be set in AppState, because a null key throws here.
        String strBase64Encode = RsaUtils.base64Encode(AppState.getInstance().secretKey.getEncoded());
        byte[] bytes = (strMd5Hex + "," + strBase64Encode + "," + CryptoUtils.md5Hex(strMd5Hex + appId + appSecret + strBase64Encode)).getBytes();
        byte[] encrypted = new byte[0];
        try {
            encrypted = RsaUtils.encrypt(bytes,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDIxHA9yAi16YbRRJqi+UB5jhbb\ns3MlTsGxv0eFf3LSzPbIcbc0lIDzRIZQstKo/4oN/drDg5JWqShCmxERA+KM0D4h\npD6CFRNtN1DVvpw+H4tNkF5yB1TwAUlbNNhSuc7hi4YpttiZlSqEnl8UlX+9OWOi\n0L7IU9mCkDdQY4ErLwIDAQAB");
        } catch (Exception e) {
            e.getMessage();
        }
        return RsaUtils.base64Encode(encrypted);
    }

    /**
     * Serialises the JSON and gzips it when it is non-empty, then encrypts it with
     * AES/CBC/PKCS5Padding and returns Base64 text. Exceptions from getting or running the cipher
     * propagate to the caller.
     */
    public static String encryptPayload(JSONObject eventData) throws Exception {
        SecretKey secretKey = AppState.getInstance().secretKey;
        byte[] bytes = eventData.toString().getBytes();
        if (bytes != null && bytes.length != 0) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] compressed = null;
            GZIPOutputStream gZIPOutputStream = null;
            try {
                gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
                gZIPOutputStream.write(bytes);
                // finish() writes the gzip trailer. Reading the buffer before this call would give
                // an incomplete archive.
                gZIPOutputStream.finish();
                compressed = byteArrayOutputStream.toByteArray();
            } catch (Exception e) {
                e.getMessage();
            } finally {
                try {
                    if (gZIPOutputStream != null) {
                        gZIPOutputStream.close();
                    }
                    byteArrayOutputStream.close();
                } catch (Exception e2) {
                    e2.getMessage();
                }
            }
            bytes = compressed;
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Mode 1 is Cipher.ENCRYPT_MODE. The IV is a newly allocated, unfilled array one cipher
        // block long (16 bytes for AES), so the receiver must use the same IV to decrypt.
        cipher.init(1, secretKey, new IvParameterSpec(new byte[cipher.getBlockSize()]));
        return RsaUtils.base64Encode(cipher.doFinal(bytes));
    }

    /**
     * Each source is read in its own try block, so one failure leaves only that field null or
     * defaulted. The values are returned as a JSONObject, and putOpt omits null values, so
     * identifiers that could not be read are left out of the result.
     */
    public static JSONObject collectDeviceInfo() throws JSONException {
        String deviceId;
        String strMd5Hex;
        String macAddress;
        String strMd5Hex2;
        String str;
        Context context = AppState.getInstance().context;
        // The telephony id is cached in NetworkUtils2.cachedValue, so TelephonyManager is only
        // queried while that cache is blank.
        if (RsaUtils.isBlank(NetworkUtils2.cachedValue)) {
            try {
                NetworkUtils2.cachedValue = ((TelephonyManager) AppState.getInstance().context.getSystemService("phone")).getDeviceId();
            } catch (Exception e) {
                e.getMessage();
            }
        }
        String strMd5Hex4 = NetworkUtils2.cachedValue;
        if (!RsaUtils.isBlank(strMd5Hex4)) {
            // Identifiers are sent only as lowercase MD5 hex. A blank value is passed through
            // unhashed.
            strMd5Hex4 = CryptoUtils.md5Hex(strMd5Hex4).toLowerCase();
        }
        try {
            deviceId = Settings.System.getString(AppState.getInstance().context.getApplicationContext().getContentResolver(), "android_id");
        } catch (Throwable th) {
            th.getMessage();
            deviceId = null;
        }
        if (!RsaUtils.isBlank(deviceId)) {
            strMd5Hex = CryptoUtils.md5Hex(deviceId).toLowerCase();
        } else {
            strMd5Hex = deviceId;
        }
        try {
            WifiInfo connectionInfo = ((WifiManager) AppState.getInstance().context.getSystemService("wifi")).getConnectionInfo();
            macAddress = connectionInfo != null ? connectionInfo.getMacAddress() : null;
            // A null or blank address, or the placeholder 02:00:00:00:00:00, counts as no address,
            // and NetworkUtils2.macAddress() is tried instead.
            if (RsaUtils.isBlank(macAddress) || "02:00:00:00:00:00".equals(macAddress)) {
                macAddress = NetworkUtils2.macAddress();
            }
        } catch (Throwable th2) {
            th2.getMessage();
            macAddress = null;
        }
        if (!RsaUtils.isBlank(macAddress)) {
            // Colons are stripped and letters uppercased before hashing, so aa:bb:cc:dd:ee:ff and
            // AABBCCDDEEFF give the same hash.
            strMd5Hex2 = CryptoUtils.md5Hex(macAddress.replace(":", "").toUpperCase()).toLowerCase();
        } else {
            strMd5Hex2 = macAddress;
        }
        Context applicationContext = context.getApplicationContext();
        String releaseVersionString = Build.VERSION.RELEASE;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) applicationContext.getSystemService("window");
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        }
        // The dimensions are stored as (shorter, longer) so the pair doesn't depend on rotation:
        // 1080x2340 and 2340x1080 both give (1080, 2340). Without a WindowManager, both stay 0.
        Pair pair = new Pair(Integer.valueOf(Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels)), Integer.valueOf(Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels)));
        String strSystemKernelVersion = System.getProperty("os.version");
        BufferedReader bufferedReader = null;
        FileReader fileReader = null;
        try {
            // The first line of /proc/version replaces the os.version property when the file can
            // be read. Any read error keeps the property value.
            fileReader = new FileReader("/proc/version");
            bufferedReader = new BufferedReader(fileReader, 8192);
            String line = bufferedReader.readLine();
            if (line != null) {
                strSystemKernelVersion = line;
            }
        } catch (FileNotFoundException e2) {
        } catch (IOException e3) {
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e4) {
                }
            }
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e5) {
                }
            }
        }
        ActivityManager activityManager = (ActivityManager) applicationContext.getSystemService("activity");
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        long totalMem;
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
            totalMem = memoryInfo.totalMem;
        } else {
            totalMem = 0L;
        }
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // Total size of the data partition in bytes, computed as block size times block count.
        long dataSize = statFs.getBlockSizeLong() * statFs.getBlockCountLong();
        String language = Locale.getDefault().getLanguage();
        String country = applicationContext.getApplicationContext().getResources().getConfiguration().locale.getCountry();
        try {
            str = TimeZone.getDefault().getDisplayName(false, 0);
        } catch (Exception e8) {
            str = "";
        }
        ArrayList arrayList = new ArrayList();
        PackageManager packageManager = applicationContext.getPackageManager();
        // Each name is Base64 and is decoded (flag 2 is NO_WRAP) before the lookup. A package that
        // isn't found adds -1, so the list always has exactly one entry per name.
        for (String encodedName : PackageNames.names) {
            try {
                arrayList.add(Long.valueOf(packageManager.getPackageInfo(new String(Base64.decode(encodedName, 2)), 0).firstInstallTime));
            } catch (Exception e9) {
                arrayList.add(-1L);
            }
        }
        // These two pipe-joined strings are the sources for the 32-char value. Both arrays
        // returned by toChars must hold at least 16 hex digits, because the loops below read
        // indexes 0 to 15 of each.
        String strFormat = String.format(Locale.US, "%s|%d|%d|%s|%d|%d", releaseVersionString, pair.first, pair.second, strSystemKernelVersion, Long.valueOf(totalMem), Long.valueOf(dataSize));
        String strFormat2 = String.format(Locale.US, "%s|%s|%s|%s", language, country, str, TextUtils.join("|", arrayList));
        char[] charArray = PackageNames.toChars(strFormat);
        char[] charArray2 = PackageNames.toChars(strFormat2);
        // toHexString(1) is "1", so the first branch runs and the first two chars are overwritten
        // with '0','1'.
        char[] charArray3 = Integer.toHexString(1).toUpperCase().toCharArray();
        if (charArray3.length < 2) {
            charArray[0] = '0';
            charArray[1] = charArray3[0];
        } else {
            charArray[0] = charArray3[0];
            charArray[1] = charArray3[1];
        }
        // Takes 16 chars from the first array and 14 from the second, which is 30 hex digits.
        // These parse into 15 bytes for the checksum. A non-hex char would make Character.digit
        // return -1 and corrupt a byte.
        char[] cArr = new char[30];
        for (int i = 0; i < 30; i++) {
            if (i < 16) {
                cArr[i] = charArray[i];
            } else {
                cArr[i] = charArray2[i - 16];
            }
        }
        StringBuilder sb = new StringBuilder();
        for (int i2 = 0; i2 < 30; i2++) {
            sb.append(cArr[i2]);
        }
        String string = sb.toString();
        int length = string.length();
        byte[] bArr = new byte[length / 2];
        for (int i3 = 0; i3 < length; i3 += 2) {
            bArr[i3 / 2] = (byte) ((Character.digit(string.charAt(i3), 16) << 4) + Character.digit(string.charAt(i3 + 1), 16));
        }
        CRC32 crc32 = new CRC32();
        crc32.update(bArr);
        // The last two hex digits hold a CRC32 checksum of the first 30 digits
        char[] charArray4 = Integer.toHexString((int) (crc32.getValue() % 256)).toUpperCase().toCharArray();
        // crc % 256 is the low byte, in the range 0 to 255. A value below 16 gives a single hex
        // digit and is left-padded, so 0xA becomes "0A".
        if (charArray4.length < 2) {
            charArray2[14] = '0';
            charArray2[15] = charArray4[0];
        } else {
            charArray2[14] = charArray4[0];
            charArray2[15] = charArray4[1];
        }
        StringBuilder sb2 = new StringBuilder();
        // Joins 16 chars from each array into the 32-char qadid, with the checksum in the last two
        // places.
        for (int i4 = 0; i4 < 32; i4++) {
            if (i4 < 16) {
                sb2.append(charArray[i4]);
            } else {
                sb2.append(charArray2[i4 - 16]);
            }
        }
        String string2 = sb2.toString();
        String model = Build.MODEL;
        String language2 = Locale.getDefault().getLanguage();
        String osVersion = Build.VERSION.RELEASE;
        Integer numValueOf = 0;
        try {
            String subscriberId = ((TelephonyManager) AppState.getInstance().context.getSystemService("phone")).getSubscriberId();
            if (!RsaUtils.isBlank(subscriberId)) {
                // The subscriber id's prefix is matched against NetworkUtils2.operatorTypes, and
                // the first match sets the operator code. The code stays 0 when nothing matches,
                // the id is blank or the lookup throws. HashMap iteration order is unspecified, so
                // overlapping prefixes have no fixed winner.
                Iterator iterator = ((HashMap) NetworkUtils2.operatorTypes).entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    if (subscriberId.startsWith((String) entry.getKey())) {
                        numValueOf = (Integer) entry.getValue();
                        break;
                    }
                }
            }
        } catch (Throwable th4) {
            th4.getMessage();
        }
        int i5 = Build.VERSION.SDK_INT;
        String packageName = null;
        try {
            packageName = AppState.getInstance().context.getPackageName();
        } catch (Throwable th5) {
            th5.getMessage();
        }
        String appName = null;
        try {
            // Each package lookup has its own try block, so a failure leaves only that field at
            // null or 0.
            PackageManager packageManager2 = context.getApplicationContext().getPackageManager();
            appName = (String) packageManager2.getApplicationLabel(packageManager2.getApplicationInfo(context.getPackageName(), 0));
        } catch (Throwable th6) {
        }
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable th7) {
        }
        int appVersionCode = 0;
        try {
            appVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Throwable th8) {
        }
        String networkType = NetworkUtils2.networkType();
        JSONObject jSONObject = new JSONObject();
        jSONObject.putOpt("hash_imei", strMd5Hex4);
        jSONObject.putOpt("hash_android_id", strMd5Hex);
        jSONObject.putOpt("hash_mac", strMd5Hex2);
        jSONObject.putOpt("qadid", string2);
        jSONObject.putOpt("md", model);
        jSONObject.putOpt("lg", language2);
        jSONObject.putOpt("os", "Android");
        jSONObject.putOpt("osv", osVersion);
        jSONObject.putOpt("op", numValueOf);
        jSONObject.putOpt("apil", Integer.valueOf(i5));
        jSONObject.putOpt("pkg_name", packageName);
        jSONObject.putOpt("appn", appName);
        jSONObject.putOpt("app_version_name", versionName);
        // The version code goes in as a string, while op and apil are stored as numbers.
        jSONObject.putOpt("app_version_code", String.valueOf(appVersionCode));
        jSONObject.putOpt("sdkv", "1.4.4");
        jSONObject.putOpt("sdkvc", 10);
        jSONObject.putOpt("dn", networkType);
        return jSONObject;
    }
}
