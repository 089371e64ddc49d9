/* Stand-in for the maker's esign.utils library: loads the URL of every platform API from the API
 * info URL and keeps them by API name. */
package esign.utils.modeladapter.adapter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import esign.utils.exception.SuperException;
import esign.utils.exception.ai;
import esign.utils.httpclient.HttpConfigFactory;
import esign.utils.httpclient.HttpUtil;
import esign.utils.httpclient.Method;
import esign.utils.modeladapter.impl.rpc.bean.InterfaceUrlsOutput;
import esign.utils.modeladapter.model.AbstractModelType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum ModelsInitializer {
    INSTANCE;

    private static final Logger LOG = LoggerFactory.getLogger(ModelsInitializer.class);

    private final Map<String, String> urls = new ConcurrentHashMap<String, String>();

    /** URL loaded for the API name, or null before a refresh. */
    public String urlOf(String apiName) {
        return urls.get(apiName);
    }

    public <T extends Enum<T> & AbstractModelType> void refresh(Class<T> modelsClass, ModelsInitializerConfig config)
            throws SuperException {
        JsonObject answer = HttpUtil.postBody(Method.Post, config.getUrl(), new JsonObject(),
                HttpConfigFactory.create(config.getAccesser()));
        InterfaceUrlsOutput output = new Gson().fromJson(answer, InterfaceUrlsOutput.class);
        if (0 != output.getErrCode()) {
            throw new ai().a(output.getErrCode()).a(output.getMsg());
        }
        if (null != output.getUrls()) {
            urls.putAll(output.getUrls());
        }
        LOG.info("loaded API urls for {}: {}", modelsClass.getSimpleName(), urls.keySet());
        if (null != config.getInitializing()) {
            config.getInitializing().initializing(output);
        }
    }
}
