/*
 * Innermost operation: it sends the model's JSON as a POST body to the model's URL with the given
 * config and returns the JSON response.
 */
package com.valvotra.tech.sdk.network;

import com.google.gson.JsonObject;

import esign.utils.exception.SuperException;
import esign.utils.httpclient.HttpConfig;
import esign.utils.httpclient.HttpUtil;
import esign.utils.httpclient.Method;
import esign.utils.modeladapter.model.SuperModel;

/**
 * 网络访问基本实现
 */
public class NetworkOperationImpl implements NetworkOperation {

	@Override
	public JsonObject run(SuperModel model, HttpConfig config) throws SuperException {
		return HttpUtil.postBody(Method.Post, model.getUrl(), model.getJson(), config);
	}

}
