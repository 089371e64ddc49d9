/* Stand-in for the maker's esign.utils library: JSON to and from beans with Gson. */
package esign.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class JsonHelper {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(JsonObject json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T toBean(JsonObject json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
