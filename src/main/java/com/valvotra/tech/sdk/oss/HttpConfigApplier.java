/*
 * Copies the process-wide HTTP connection settings from SettingsManager onto a request config, and
 * creates a config for BaseResult replies when null is passed.
 */
package com.valvotra.tech.sdk.oss;

import com.valvotra.tech.sdk.bean.HttpConnectionConfig;
import com.valvotra.tech.sdk.settings.SettingsManager;

import esign.utils.StringUtil;
import esign.utils.bean.BaseResult;
import esign.utils.httpclient.HttpRequestConfig;

public class HttpConfigApplier {
	public static HttpRequestConfig<BaseResult> applyHttpConfig(HttpRequestConfig<BaseResult> httpConfig) {
		if (httpConfig == null) {
			httpConfig = new HttpRequestConfig<BaseResult>(BaseResult.class);
		}
		HttpConnectionConfig httpCfg = SettingsManager.getInstance().getHttpConnectionConfig();
		if (httpCfg != null) {
			// The proxy is set only when the address is non-empty and the port is present;
			// otherwise the config's proxy is left unchanged.
			if (!StringUtil.isEmpty(httpCfg.getProxyIp()) && null != httpCfg.getProxyPort()) {
				// 代理ip和port
				httpConfig.setProxyIp(httpCfg.getProxyIp());
				httpConfig.setProxyPort(httpCfg.getProxyPort());
			}
			httpConfig.setHttpType(httpCfg.getHttpType());
			if (null != httpCfg.getRetry()) {
				httpConfig.setRetry(httpCfg.getRetry());
			}
		}

		return httpConfig;
	}
}
