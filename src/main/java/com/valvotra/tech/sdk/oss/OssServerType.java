/*
 * Maps a numeric storage-provider code to an enum constant, and each constant holds one shared
 * provider instance created when the enum loads; UNKNOWN carries no provider.
 */
package com.valvotra.tech.sdk.oss;

import com.valvotra.tech.sdk.exception.ErrDiscriptor;

import esign.utils.exception.SuperException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum OssServerType {

    /**
     * 阿里云
     */
    ALI(0, new AliOssProvider()),

    /**
     * 百度云
     */
    BAIDU(1, new BaiduOssProvider()),

    /**
     * 无法判断来源
     */
    UNKNOWN(99, null);

    private static final Logger LOG = LoggerFactory.getLogger(OssServerType.class);

    /**
     * 云类型
     */
    private int value;
    /**
     * 提供者
     */
    private OssProvider provider;

    /**
     * @param value
     * @param provider
     */
    private OssServerType(int value, OssProvider provider) {
        this.value = value;
        this.provider = provider;
    }

    /**
     * @return the value
     */
    public int getValue() {
        return value;
    }

    /**
     * @return the provider
     */
    public OssProvider getProvider() {
        return provider;
    }

    /**
     * Searches all constants in order by code: for example, 1 returns BAIDU and 99 returns
     * UNKNOWN, whose getProvider() is null. Any other code is logged and raises UnkownOssConfig.
     */
    public static OssServerType from(int type) throws SuperException {
        for (OssServerType ossServerType : values()) {
            if (ossServerType.getValue() == type) {
                return ossServerType;
            }
        }
        LOG.error("oss服务商为配置");
        throw ErrDiscriptor.UnkownOssConfig.e();
    }

}
