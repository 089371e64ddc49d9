/* Stand-in for the maker's esign.utils library: a platform request whose URL is the one loaded for
 * its API name; every request is a POST (the only Method). */
package esign.utils.modeladapter.model;

import esign.utils.httpclient.Method;
import esign.utils.modeladapter.adapter.ModelsInitializer;

public class c extends SuperModel {

    public c(String apiName, Method method) {
        setUrl(ModelsInitializer.INSTANCE.urlOf(apiName));
    }
}
