package com.valvotra.tech.sdk.oss;

import java.io.InputStream;

/**
 * Provider upload contract; the implementations here return 0 for success.
 */
public interface OssServer<T> {

    int upload(String url, String content);

    int uploadStream(String url, InputStream content, String md5);

}
