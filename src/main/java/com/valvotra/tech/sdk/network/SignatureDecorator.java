/*
 * Decorator that adds project-id and signature-algorithm headers to the config's header manager,
 * then passes the request on. The headers go into the shared config in place. Without signature
 * settings it only logs a warning and sends the request unchanged.
 */
package com.valvotra.tech.sdk.network;

import com.google.gson.JsonObject;
import com.valvotra.tech.sdk.bean.ProjectConfig;
import com.valvotra.tech.sdk.bean.SignatureConfig;
import com.valvotra.tech.sdk.settings.SettingsManager;

import esign.utils.exception.SuperException;
import esign.utils.httpclient.HttpConfig;
import esign.utils.httpclient.HttpHeaderMgmt;
import esign.utils.modeladapter.model.SuperModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 网络访问操作 proxy signature
 */
public class SignatureDecorator extends BaseNetworkOperation {

    private HttpConfig config;
    private static final Logger logger = LoggerFactory.getLogger(SignatureDecorator.class);

    public SignatureDecorator(NetworkOperation netop) {
        super(netop);
    }

    @Override
    public JsonObject run(SuperModel model, HttpConfig config) throws SuperException {
        SignatureConfig signConf = SettingsManager.getInstance().getSignatureConfig();
        if (null != signConf) {
            String algorithm = null;

            // A header manager is created and attached when the config has none, so later runs
            // reuse the same one.
            HttpHeaderMgmt headers = config.getHeaderMgmt();
            if (null == headers) {
                headers = new HttpHeaderMgmt();
                config.setHeaderMgmt(headers);
            }

            ProjectConfig projectConfig = SettingsManager.getInstance().getProjectConfig();

            // These addHeader calls run on every request with the same header names, against
            // whatever manager the config already holds.
            headers.addHeader("X-valvotra-project-id", projectConfig.getProjectId());
            headers.addHeader("X-valvotra-signature-algorithm", algorithm);
        } else {
            logger.warn("no signature config has been set.");
        }
        return super.run(model, config);
    }

}
