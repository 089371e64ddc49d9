/*
 * Holds one shared HTTP configuration for the SDK and sends request models through it. init
 * registers the model enum with the model initializer, using the project id, the project secret
 * and the ItsmApiUrl setting, and its callback stores the time-stamp server map. execute builds
 * the config from settings on first use. It then runs the model through a version decorator that
 * wraps the plain POST operation.
 */
package com.valvotra.tech.sdk.adapter;

import com.google.gson.JsonObject;
import com.valvotra.tech.sdk.bean.HttpConnectionConfig;
import com.valvotra.tech.sdk.bean.ProjectConfig;
import com.valvotra.tech.sdk.bean.SignatureConfig;
import com.valvotra.tech.sdk.constants.AlgorithmType;
import com.valvotra.tech.sdk.constants.GlobalConfig;
import com.valvotra.tech.sdk.network.NetworkOperation;
import com.valvotra.tech.sdk.network.NetworkOperationImpl;
import com.valvotra.tech.sdk.network.VersionDecorator;
import com.valvotra.tech.sdk.settings.SettingsManager;

import esign.utils.StringUtil;
import esign.utils.exception.SuperException;
import esign.utils.httpclient.HttpConfig;
import esign.utils.httpclient.HttpConfigFactory;
import esign.utils.httpclient.ProjectAccesser;
import esign.utils.modeladapter.adapter.ModelsInitializer;
import esign.utils.modeladapter.adapter.ModelsInitializerConfig;
import esign.utils.modeladapter.adapter.ModelsInitializerConfigBuilder;
import esign.utils.modeladapter.adapter.ModelsInitializing;
import esign.utils.modeladapter.impl.rpc.bean.InterfaceUrlsOutput;
import esign.utils.modeladapter.impl.rpc.bean.TsaServerInfo;
import esign.utils.modeladapter.model.AbstractModelType;
import esign.utils.modeladapter.model.SuperModel;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceAdapter {

	/**
	 * Volatile so that a config published by setConfig() on one thread is seen by execute() on
	 * others.
	 */
	private volatile HttpConfig config;

	private ServiceAdapter() {

	}

	private static ServiceAdapter adapter;

	/**
	 * Creates the single instance lazily; the null check is repeated inside the lock so that two
	 * racing threads do not both construct one.
	 */
	public static ServiceAdapter getInstance() {
		if (null == adapter) {
			synchronized (ServiceAdapter.class) {
				if (null == adapter) {
					adapter = new ServiceAdapter();
				}
			}
		}

		return adapter;
	}

	/**
	 * Settings must be loaded before this call, because the project config is read directly. The
	 * accesser here always uses the project secret, never the signature keys, whatever algorithm
	 * is configured.
	 */
	public <T extends Enum<T> & AbstractModelType> void init(Class<T> modelsClass) throws SuperException {
		ProjectConfig projectConfig = SettingsManager.getInstance().getProjectConfig();
		ProjectAccesser accesser = new ProjectAccesser(projectConfig.getProjectId(), projectConfig.getProjectSecret());

		ModelsInitializing initializing = getInitializing();

		ModelsInitializerConfig config = new ModelsInitializerConfigBuilder(accesser, projectConfig.getItsmApiUrl())
				.setInitializing(initializing).build();

		ModelsInitializer.INSTANCE.refresh(modelsClass, config);
	}

	private ModelsInitializing getInitializing() {
		return new ModelsInitializing() {

			@Override
			public void initializing(InterfaceUrlsOutput response) {
				// A null response or an empty server list leaves the global map as it was.
				if (null != response && null != response.getTsas() && response.getTsas().size() > 0) {
					List<TsaServerInfo> tsas = response.getTsas();
					ConcurrentHashMap<String, String> tsaMap = new ConcurrentHashMap<String, String>();

					// Entries that lack an issuer or a URL are skipped. When two entries share an
					// issuer, the later URL overwrites the earlier one.
					for (TsaServerInfo tsa : tsas) {
						if (null != tsa.getIssuer() && null != tsa.getUrl()) {
							tsaMap.put(tsa.getIssuer(), tsa.getUrl());
						}
					}

					// The whole map is replaced, not merged with servers from an earlier refresh.
					GlobalConfig.setTSA_SERVERS_MAP(tsaMap);
				}
			}
		};
	}

	/**
	 * 网络执行
	 * 
	 * @param model
	 * @return
	 */
	public JsonObject execute(SuperModel model) throws SuperException {
		// The first call builds the config from settings; later calls reuse it until
		// setConfig(HttpConfig) replaces it.
		if (null == this.config) {
			setConfig();
		}

		// A new chain is built for every call, and only the version decorator wraps the POST
		// operation.
		NetworkOperation nop = new VersionDecorator(new NetworkOperationImpl());

		return nop.run(model, this.config);

	}

	/**
	 * Returns the cached config, or builds one from settings and caches it.
	 */
	public HttpConfig getHttpConfig() {
		return (null != config) ? config : setConfig();
	}

	/**
	 * Passing null makes the next execute() or getHttpConfig() rebuild the config from settings.
	 */
	public void setConfig(HttpConfig config) {
		this.config = config;
	}

	/**
	 * 从环境信息中获取HttpConfig
	 */
	public HttpConfig setConfig() {
		ProjectConfig projectConfig = SettingsManager.getInstance().getProjectConfig();
		SignatureConfig signConfig = SettingsManager.getInstance().getSignatureConfig();

		ProjectAccesser accesser = null;
		// RSA signs with the private key and the platform public key; any other algorithm falls
		// back to the project secret.
		if (signConfig.getAlgorithm() == AlgorithmType.RSA) {
			accesser = new ProjectAccesser(projectConfig.getProjectId(), signConfig.getPrivateKey(),
					signConfig.getEsignPublicKey());
		} else {
			accesser = new ProjectAccesser(projectConfig.getProjectId(), projectConfig.getProjectSecret());
		}

		HttpConnectionConfig httpCfg = SettingsManager.getInstance().getHttpConnectionConfig();
		// Filled in first and shared last, so no request runs with a half-set config.
		HttpConfig config = HttpConfigFactory.create(accesser);
		if (null != httpCfg) {
			// The proxy is applied only when the IP is non-empty and a port is set; with only one
			// of them, the factory's settings stay.
			if (!StringUtil.isNull(httpCfg.getProxyIp()) && null != httpCfg.getProxyPort()) {
				config.setProxyIp(httpCfg.getProxyIp());
				config.setProxyPort(httpCfg.getProxyPort());
			}

			// The HTTP type is copied even when null, while retry is copied only when set, so the
			// factory's retry value otherwise stays.
			config.setHttpType(httpCfg.getHttpType());
			if (null != httpCfg.getRetry()) {
				config.setRetry(httpCfg.getRetry());
			}
		}
		this.config = config;
		return config;
	}

}
