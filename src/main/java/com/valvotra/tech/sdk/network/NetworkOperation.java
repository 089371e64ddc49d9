/*
 * One network call: run sends a model's request with an HTTP config and returns the platform's
 * JSON answer, or throws SuperException.
 */
package com.valvotra.tech.sdk.network;

import com.google.gson.JsonObject;

import esign.utils.exception.SuperException;
import esign.utils.httpclient.HttpConfig;
import esign.utils.modeladapter.model.SuperModel;

/**
 * 网络访问操作
 */
public interface NetworkOperation {

	JsonObject run(SuperModel model, HttpConfig config) throws SuperException;
}
