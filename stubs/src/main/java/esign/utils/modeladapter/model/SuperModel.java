/* Stand-in for the maker's esign.utils library: a platform request (URL and JSON body). */
package esign.utils.modeladapter.model;

import com.google.gson.JsonObject;

import esign.utils.http.HttpExtendType;

import java.util.LinkedHashMap;
import java.util.Map;

public class SuperModel {

    private String url;
    private final JsonObject json = new JsonObject();
    /** Extra parts (files) by key, each with its kind. */
    private final Map<String, Object[]> extend = new LinkedHashMap<String, Object[]>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public JsonObject getJson() {
        return json;
    }

    public void addExtend(HttpExtendType type, String key, Object value) {
        extend.put(key, new Object[] {type, value});
    }
}
