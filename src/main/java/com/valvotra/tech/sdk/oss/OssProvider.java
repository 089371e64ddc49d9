/*
 * Uploads either a text or a stream with its MD5 to a URL; each upload returns an int and fails
 * with ServiceException.
 */
package com.valvotra.tech.sdk.oss;

import esign.utils.exception.ServiceException;

import java.io.InputStream;

public interface OssProvider<T> {

    int uploadString(String url, String content) throws ServiceException;

    int uploadStream(String url, InputStream content, String md5) throws ServiceException;

}
