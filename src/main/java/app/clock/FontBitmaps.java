/*
 * Loads glyph images for clock fonts from app assets and holds the shared cache that
 * DigitBitmapLoader fills. Symbols such as digits, weekday names, am/pm and punctuation map to PNG
 * file names inside a per-font asset folder. loadGlyph builds the path and decodes the file,
 * returning null instead of throwing when the folder name is null or the file cannot be opened.
 * The cache is a plain HashMap with no eviction.
 */
package app.clock;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Pair;

import com.blankj.utilcode.util.MapUtils;
import com.briroria.welverex.base.BaseApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class FontBitmaps {

    public static final Map<String, Bitmap> bitmapCache = new HashMap<>();
    /**
     * Weekday names come in two sets: plain three-letter keys, and cn_-prefixed keys that map to
     * the _cn files.
     */
    public static final Map<String, String> glyphFileNames = MapUtils.newHashMap(
            Pair.create("0", "zero.png"),
            Pair.create("1", "one.png"),
            Pair.create("2", "two.png"),
            Pair.create("3", "three.png"),
            Pair.create("4", "four.png"),
            Pair.create("5", "five.png"),
            Pair.create("6", "six.png"),
            Pair.create("7", "seven.png"),
            Pair.create("8", "eight.png"),
            Pair.create("9", "nine.png"),
            Pair.create("mon", "mon.png"),
            Pair.create("tue", "tue.png"),
            Pair.create("wed", "wed.png"),
            Pair.create("thu", "thu.png"),
            Pair.create("fri", "fri.png"),
            Pair.create("sat", "sat.png"),
            Pair.create("sun", "sun.png"),
            Pair.create("cn_mon", "mon_cn.png"),
            Pair.create("cn_tue", "tue_cn.png"),
            Pair.create("cn_wed", "wed_cn.png"),
            Pair.create("cn_thu", "thu_cn.png"),
            Pair.create("cn_fri", "fri_cn.png"),
            Pair.create("cn_sat", "sat_cn.png"),
            Pair.create("cn_sun", "sun_cn.png"),
            Pair.create("off", "off.png"),
            Pair.create("on", "on.png"),
            Pair.create("am", "am.png"),
            Pair.create("pm", "pm.png"),
            Pair.create("-", "dash.png"),
            Pair.create(":", "colon.png"),
            Pair.create("°c", "degree.png"),
            Pair.create(" ", " "));

    public static Bitmap loadGlyph(String fontAssetDir, String symbol) {
        if (fontAssetDir == null) {
            return null;
        }
        // 资源路径 fonts/<字体目录>/<字形文件>
        String path = "fonts/" + fontAssetDir.replace(".ttf", "") + "/" + glyphFileNames.get(symbol);
        AssetManager assets = BaseApplication.instance.getAssets();
        try (InputStream is = assets.open(path)) {
            // decodeStream returns null rather than throwing for data it cannot decode, so callers
            // get null from either failure path.
            return BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            return null;
        }
    }

}
