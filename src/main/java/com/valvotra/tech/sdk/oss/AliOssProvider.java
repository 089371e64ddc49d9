/*
 * Uploads data to an object-storage URL over HTTP and turns a non-zero error code in the reply
 * into an upload-failed exception. uploadString hashes the string itself for the Content-MD5
 * header, while uploadStream takes a digest the caller has already computed. Both build their
 * request settings and pass them through HttpConfigApplier, so proxy, HTTP type and retry values
 * from SettingsManager are added before sending.
 */
package com.valvotra.tech.sdk.oss;

import com.valvotra.tech.sdk.utils.MD5Util;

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

import org.apache.http.entity.ContentType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AliOssProvider implements OssProvider {

    private static Logger LOG = LoggerFactory.getLogger(AliOssProvider.class);

    private String configKey;

    /*
     * (non-Javadoc)
     *
     * @see com.valvotra.tech.sdk.oss.OssProvider#uploadString(java.lang.String, java.lang.String)
     */
    @Override
    public int uploadString(String url, String imgVal) throws ServiceException {
        // buildStringConfig runs on the same string that is sent, so the Content-MD5 header
        // matches the body.
        BaseResult result = HttpSender.send(url, imgVal, buildStringConfig(imgVal));
        // On success the method returns 0; any non-zero errCode raises UPLOAD_FAILED instead of
        // returning a code.
        Assert.isTrue(result.getErrCode() == 0, ErrorCodes.UPLOAD_FAILED.exception());
        return 0;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.valvotra.tech.sdk.oss.OssProvider#uploadStream(java.lang.String, java.io.InputStream,
     * java.lang.String)
     */
    @Override
    public int uploadStream(String url, InputStream is, String md5) throws ServiceException {
        // The md5 goes into the header exactly as given, so it must already be the encoded digest
        // of the bytes the stream will yield.
        BaseResult result = HttpSender.send(url, is, buildStreamConfig(md5));
        Assert.isTrue(result.getErrCode() == 0, ErrorCodes.UPLOAD_FAILED.exception());
        return 0;
    }

    public HttpRequestConfig<BaseResult> buildStringConfig(String value) {
        HttpRequestConfig<BaseResult> config = new HttpRequestConfig<BaseResult>(BaseResult.class);
        Map<String, String> headers = new HashMap<String, String>();
        String imgMd5 = MD5Util.md5Base64(value);
        headers.put("Content-MD5", imgMd5);
        headers.put("Content-Type", ContentType.APPLICATION_OCTET_STREAM.getMimeType());
        HeaderSettings mgmt = new HeaderSettings();
        mgmt.setHeaders(headers);
        config.setHeaderSettings(mgmt);
        // Shared settings are applied last, on top of the two headers set here.
        return HttpConfigApplier.applyHttpConfig(config);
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
        return HttpConfigApplier.applyHttpConfig(configT);
    }
}
