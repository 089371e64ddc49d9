/*
 * Uploads a string or an input stream by HTTP to a URL the caller supplies, attaching a
 * Content-MD5 header and an octet-stream Content-Type header. uploadString builds its headers with
 * getDefaultConfigT, which hashes the string itself. uploadStream instead passes a digest from the
 * caller to getStreamDefaultConfigT and never reads the stream to compute one. Both upload methods
 * turn a non-zero response errCode into the same failure code through the same assert-and-catch
 * path. Each call builds a fresh config and header map, so no state is shared between uploads.
 */
package com.valvotra.tech.sdk.oss;

import com.valvotra.tech.sdk.exception.ErrConstant;
import com.valvotra.tech.sdk.exception.ErrDiscriptor;
import com.valvotra.tech.sdk.utils.MD5Util;

import esign.utils.asserts.AssertSupport;
import esign.utils.bean.Result;
import esign.utils.exception.SuperException;
import esign.utils.httpclient.HttpConfigT;
import esign.utils.httpclient.HttpHeaderMgmt;
import esign.utils.httpclient.HttpUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.ContentType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Returns ErrConstant codes instead of throwing: 0 on success, 9009 on any SuperException.
 */
public class OssProviderAli implements OssProvider {
    private static Logger LOG = LoggerFactory.getLogger(OssProviderAli.class);
    private String url;

    public int uploadString(String url, String content) {
        try {
            // The Content-MD5 header is derived from the same string that is sent as the body.
            Result result = (Result) HttpUtil.upload(url, content, getDefaultConfigT(content));
            // Any non-zero errCode in the response is turned into a SuperException and handled by
            // the catch below.
            AssertSupport.assertTrue(result.getErrCode() == ErrConstant.SUCCESS, ErrDiscriptor.FailFileDireUpload
                    .e());
            return ErrConstant.SUCCESS;
        } catch (SuperException e) {
            // The cause is only logged here and callers receive just the int code, so this log is
            // the only record of why the upload failed.
            LOG.error("sdk dirTransmit fail .", e);
            return ErrConstant.OSS_FILE_TRANSMIT_FAIL;
        }
    }

    @Override
    public int uploadStream(String url, InputStream content, String md5) {
        try {
            // The md5 must be the Content-MD5 of exactly the bytes this stream yields, and nothing
            // here checks that it is.
            Result result = HttpUtil.upload(url, content, getStreamDefaultConfigT(md5));
            AssertSupport.assertTrue(result.getErrCode() == ErrConstant.SUCCESS, ErrDiscriptor.FailFileDireUpload
                    .e());
            return ErrConstant.SUCCESS;
        } catch (SuperException e) {
            LOG.error("sdk dirTransmit fail .", e);
            return ErrConstant.OSS_FILE_TRANSMIT_FAIL;
        }
    }

    public HttpConfigT getDefaultConfigT(String content) {
        HttpConfigT<Result> config = new HttpConfigT<Result>(Result.class);
        Map<String, String> map = new HashMap<String, String>();
        //取出内容结合MD5工具md5Base64
        String md5 = MD5Util.md5Base64(content);
        map.put("Content-MD5", md5);
        map.put("Content-Type", ContentType.APPLICATION_OCTET_STREAM.getMimeType());
        HttpHeaderMgmt mgmt = new HttpHeaderMgmt();
        mgmt.setHeaders(map);
        config.setHeaderMgmt(mgmt);
        return config;
    }

    @SuppressWarnings("unchecked")
    public HttpConfigT<Result> getStreamDefaultConfigT(String md5) throws SuperException {
        HttpConfigT<Result> configT = new HttpConfigT<Result>(Result.class);
        Map<String, String> map = new HashMap<String, String>();
        // The digest is stored as given, so the caller must supply it in the same format that
        // getDefaultConfigT produces for strings.
        map.put("Content-MD5", md5);
        // Same MIME type as ContentType.APPLICATION_OCTET_STREAM in getDefaultConfigT.
        map.put("Content-Type", "application/octet-stream");

        HttpHeaderMgmt mgmt = new HttpHeaderMgmt();
        mgmt.setHeaders(map);
        configT.setHeaderMgmt(mgmt);
        return configT;
    }
}
