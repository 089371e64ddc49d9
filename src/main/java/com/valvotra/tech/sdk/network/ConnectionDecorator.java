/*
 * Decorator that copies connection settings into the given config just before a request, then
 * hands the request to the wrapped operation. The config is changed in place, so the values stay
 * for later requests that share it.
 */
package com.valvotra.tech.sdk.network;

import com.google.gson.JsonObject;
import com.valvotra.tech.sdk.bean.HttpConnectionConfig;
import com.valvotra.tech.sdk.settings.SettingsManager;

import esign.utils.exception.SuperException;
import esign.utils.httpclient.HttpConfig;
import esign.utils.modeladapter.model.SuperModel;

/**
 * 网络访问操作 proxy connection
 */
public class ConnectionDecorator extends BaseNetworkOperation {

	public ConnectionDecorator(NetworkOperation netop) {
		super(netop);
	}

	@Override
	public JsonObject run(SuperModel model, HttpConfig config) throws SuperException {
		HttpConnectionConfig httpCfg = SettingsManager.getInstance().getHttpConnectionConfig();
		if (null != httpCfg) {
			// The proxy IP is copied even when null, but the port and retry are copied only when
			// set, so those keep their earlier values.
			config.setProxyIp(httpCfg.getProxyIp());
			if (null != httpCfg.getProxyPort()) {
				config.setProxyPort(httpCfg.getProxyPort());
			}

			config.setHttpType(httpCfg.getHttpType());
			if (null != httpCfg.getRetry()) {
				config.setRetry(httpCfg.getRetry());
			}
		}
		return super.run(model, config);
	}

}
