/*
 * Uploads a stream to an object-storage URL with a caller-supplied Content-MD5 header and the
 * shared HTTP settings from HttpConfigApplier, raising an upload-failed exception when the reply
 * carries a non-zero error code.
 */
package com.valvotra.tech.sdk.oss;

import esign.utils.asserts.Assert;
import esign.utils.bean.BaseResult;
import esign.utils.exception.ErrorCodes;
import esign.utils.exception.ServiceException;
import esign.utils.httpclient.HeaderSettings;
import esign.utils.httpclient.HttpRequestConfig;
import esign.utils.httpclient.HttpSender;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaiduOssProvider implements OssProvider {

	private static final Logger LOG = LoggerFactory.getLogger(BaiduOssProvider.class);

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valvotra.tech.sdk.oss.OssProvider#uploadString(java.lang.String,
	 * java.lang.String)
	 */
	@Override
	public int uploadString(String url, String imgVal) {
		return -1;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valvotra.tech.sdk.oss.OssProvider#uploadStream(java.lang.String,
	 * java.io.InputStream, java.lang.String)
	 */
	@Override
	public int uploadStream(String url, InputStream is, String md5) throws ServiceException {
		// The digest is passed through unchanged, so it must describe the same bytes the stream
		// will yield.
		BaseResult result = HttpSender.send(url, is, buildStreamConfig(md5));
		// A null reply returns 0, the same value as a successful upload, so no error is raised in
		// that case.
		if (result == null) {
			return 0;
		}
		Assert.isTrue(result.getErrCode() == 0, ErrorCodes.UPLOAD_FAILED.exception());
		return 0;
	}

	public HttpRequestConfig<BaseResult> buildStreamConfig(String md5) throws ServiceException {
		// 设置次数以及代理
		HttpRequestConfig<BaseResult> configT = new HttpRequestConfig<BaseResult>(BaseResult.class);
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Content-MD5", md5);
		headers.put("Content-Type", "application/octet-stream");
		HeaderSettings mgmt = new HeaderSettings();
		mgmt.setHeaders(headers);
		configT.setHeaderSettings(mgmt);
		// Proxy, HTTP type and retry values are added after the headers, so they come from
		// SettingsManager as it stands at each call.
		return HttpConfigApplier.applyHttpConfig(configT);
	}

}
