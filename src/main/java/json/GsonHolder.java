package json;

import com.google.gson.Gson;

/**
 * The one Gson the app shares (Retrofit converters, skins, prefs stored as JSON).
 */
public class GsonHolder {
    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }

    public static Gson getGson() {
        return GSON;
    }

    public static Gson get() {
        return GSON;
    }
}
