/*
 * Shares one HTTP client, created when the class loads, with subclasses.
 */
package com.valvotra.tech.sdk.httpclient;

import esign.utils.http.HttpClient;

/**
 * http client
 */
public class SdkHttpClient {
    protected static final HttpClient HTTP_CLIENT = new HttpClient();
}
