/*
 * Loads fonts from the assets fonts folder by file name and keeps each one in a static map, so
 * later calls for the same name return the same Typeface.
 */
package app.clock2;

import android.graphics.Typeface;

import com.briroria.welverex.base.BaseApplication;

import java.util.HashMap;

public class TypefaceCache {

    public static HashMap<String, Typeface> cache = new HashMap<>();

    public static Typeface loadTypeface(String fontName) {
        Typeface typeface = cache.get(fontName);
        // Only a successful load is stored; a failure caches nothing, so every later call for that
        // name tries loading again.
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(BaseApplication.instance.getAssets(), "fonts/" + fontName);
            } catch (Exception e) {
                // 字体无法加载时返回 null
                return null;
            }
            cache.put(fontName, typeface);
        }
        return typeface;
    }

}
