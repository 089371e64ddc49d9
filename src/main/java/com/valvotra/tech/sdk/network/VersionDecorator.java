package com.valvotra.tech.sdk.network;

import com.google.gson.JsonObject;
import com.valvotra.tech.sdk.version.Version;

import esign.utils.exception.SuperException;
import esign.utils.httpclient.HttpConfig;
import esign.utils.modeladapter.model.SuperModel;

/**
 * 在SDK请求的url中加入版本号
 */
public class VersionDecorator extends BaseNetworkOperation{

    public VersionDecorator(NetworkOperation netop) {
        super(netop);
    }

    @Override
    public JsonObject run(SuperModel model, HttpConfig config) throws SuperException {
        // The model's URL is rewritten in place; appendVersionToUrl leaves a URL that already ends
        // with the version query as it is, so the same model can be run again.
        model.setUrl(appendVersionToUrl(model.getUrl()));
        return super.run(model, config);
    }


    private String appendVersionToUrl(String url) {
        String version = Version.getVersionDescription();

        String urlCopy = url;
        if (urlCopy.endsWith("version=" + version)) {
            return urlCopy;
        }

        // One trailing slash is dropped first, e.g. "a/b/" becomes "a/b?version=" followed by the
        // version; a URL that already has a query gets "&version=" instead.
        if (urlCopy.endsWith("/")) {
            urlCopy = urlCopy.substring(0, urlCopy.lastIndexOf("/"));
        }
        return urlCopy + (urlCopy.contains("?") ? "&" : "?") + "version=" + version;
    }
}
