/*
 * Reads skins/<name>/config.json from the app assets and parses it into a Skin with Gson. It
 * returns null when the asset cannot be opened or read.
 */
package app.clock;

import android.content.res.AssetManager;

import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.entity.Skin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import json.GsonHolder;

public class SkinLoader {
    public static Skin loadSkin(String skinName) {
        AssetManager assetManager = BaseApplication.instance.getResources().getAssets();
        // try-with-resources closes the stream even when parsing fails.
        try (InputStream inputStream = assetManager.open("skins/" + skinName + "/config.json")) {
            Reader reader = new InputStreamReader(inputStream, "UTF-8");
            Skin skin = GsonHolder.get().fromJson(reader, Skin.class);
            reader.close();
            return skin;
        } catch (IOException ignore) {
        }
        return null;
    }
}
