/*
 * Plain holder of connection settings that ServiceAdapter.setConfig copies into the HttpConfig it
 * builds.
 */
package com.valvotra.tech.sdk.bean;

/**
 * 网络连接配置: proxy, HTTP type and retry count. Unset values keep the request config's own.
 */
public class HttpConnectionConfig {

    private String proxyIp;

    /**
     * Applied only together with a non-empty proxyIp.
     */
    private Integer proxyPort;

    /**
     * Copied as it is, null included.
     */
    private String httpType;

    /**
     * Null keeps the factory's retry default.
     */
    private Integer retry;

    public String getProxyIp() {
        return proxyIp;
    }

    public void setProxyIp(String proxyIp) {
        this.proxyIp = proxyIp;
    }

    public Integer getProxyPort() {
        return proxyPort;
    }

    public void setProxyPort(Integer proxyPort) {
        this.proxyPort = proxyPort;
    }

    public String getHttpType() {
        return httpType;
    }

    public void setHttpType(String httpType) {
        this.httpType = httpType;
    }

    public Integer getRetry() {
        return retry;
    }

    public void setRetry(Integer retry) {
        this.retry = retry;
    }
}
