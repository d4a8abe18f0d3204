/*
 * Builds the ring tone list from the asset files under "ring" and translates ring names through a
 * JSON map read from assets. Both are loaded on first use into static fields and reused
 * afterwards. getRingTones turns each file name into a RingTone with RxCallbacks.ringFromFile,
 * findRingTone searches that list by file name, and localize picks ring_chinese.json when the app
 * language is Chinese and ring.json otherwise.
 */
package app.clock2;

import android.content.res.AssetManager;

import com.blankj.utilcode.util.LanguageUtils;
import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.entity.RingTone;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

public class RingToneLoader {
    public static RingTone[] ringTones;
    public static JsonObject config;

    public static RingTone[] getRingTones() {
        if (ringTones == null) {
            String[] names = null;
            AssetManager assetsManager = BaseApplication.instance.getAssets();
            try {
                names = assetsManager.list("ring");
            } catch (IOException e) {
                e.printStackTrace();
            }
            Iterator iterator = Stream.of(names).map(RxCallbacks.ringFromFile).iterator();
            ArrayList list = new ArrayList<>();
            while (iterator.hasNext()) {
                list.add(iterator.next());
            }
            int size = list.size();
            // Lists longer than Integer.MAX_VALUE - 8 are rejected before the array is made.
            if (size >= 2147483639L) {
                throw new IllegalArgumentException("Stream size exceeds max array size");
            }
            ringTones = (RingTone[]) list.toArray(new RingTone[size]);
        }

        // Raw ids follow the order of the ring tones
        for (int i = 0; i < ringTones.length; i++) {
            Objects.toString(ringTones[i]);
            // This runs on every call, not only the first load, so each tone's raw id is reset to
            // its index, e.g. the third tone gets 2.
            ringTones[i].setRawId(i);
        }
        return ringTones;
    }

    public static RingTone findRingTone(String name) {
        Optional<RingTone> first = Stream.of(getRingTones())
                .filter(ringTone -> Objects.equals(name, ringTone.getFileName()))
                .findFirst();
        // Null when no tone matches; Objects.equals lets a null name match only a tone whose file
        // name is null.
        return first.isPresent() ? first.get() : null;
    }

    public static String localize(String ring) {
        // An empty map is reloaded like a missing one; if reading fails, config may stay null and
        // names come back unchanged.
        if (config == null || config.size() == 0) {
            try {
                final Locale locale = LanguageUtils.getAppContextLanguage();
                final String lang = locale.getLanguage();
                final String country = locale.getCountry();
                InputStream inputStream;
                // Only the language code is compared, so every Chinese region reads the Chinese
                // file; country is not used.
                Boolean ch = lang.equals("zh");
                if (ch) {
                    inputStream = BaseApplication.instance.getAssets().open("ring_chinese.json");
                } else {
                    inputStream = BaseApplication.instance.getAssets().open("ring.json");
                }
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
                config = JsonParser.parseReader(inputStreamReader).getAsJsonObject();
                inputStreamReader.close();
            } catch (IOException e) {
                e.getMessage();
            }
        }

        if (config != null) {
            // A name with no entry in the map is returned as passed.
            Boolean ch = config.get(ring) != null;
            if (ch) {
                ring = config.get(ring).getAsString();
            }
        }
        return ring;
    }
}
