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
        // The model's URL is rewritten in place, so running the same model again appends a second
        // version query.
        model.setUrl(appendVersionToUrl(model.getUrl()));
        return super.run(model, config);
    }


    private String appendVersionToUrl(String url) {
        String version = Version.getVersionDescription();

        String urlCopy = new String(url);

        // One trailing slash is dropped first, e.g. "a/b/" becomes "a/b?version=" followed by the
        // version.
        if (urlCopy.endsWith("/")) {
            urlCopy = urlCopy.substring(0, urlCopy.lastIndexOf("/"));
        }
        return urlCopy + "?version=" + version;
    }
}
