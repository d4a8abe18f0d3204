package app.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Reading Gson trees.
 */
public class JsonUtils {
    /**
     * The member as a string, or null when it is missing, null, or not a primitive.
     */
    public static String getString(JsonObject json, String key) {
        if (json == null) {
            return null;
        }
        JsonElement element = json.get(key);
        if (element == null || !element.isJsonPrimitive()) {
            return null;
        }
        return element.getAsString();
    }
}
