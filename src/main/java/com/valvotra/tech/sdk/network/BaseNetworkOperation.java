/*
 * Base for decorators: it holds the wrapped operation and passes each run straight to it, so
 * subclasses change the model or config and then call super.run.
 */
package com.valvotra.tech.sdk.network;

import com.google.gson.JsonObject;

import esign.utils.exception.SuperException;
import esign.utils.httpclient.HttpConfig;
import esign.utils.modeladapter.model.SuperModel;

/**
 * 网络访问操作 Base
 */
public abstract class BaseNetworkOperation implements NetworkOperation {

	private NetworkOperation netop;

	public BaseNetworkOperation(NetworkOperation netop) {
		this.netop = netop;
	}

	@Override
	public JsonObject run(SuperModel model, HttpConfig config) throws SuperException {
		return this.netop.run(model, config);
	}

}
