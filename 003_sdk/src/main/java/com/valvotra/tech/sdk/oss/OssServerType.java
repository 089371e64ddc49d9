package com.valvotra.tech.sdk.oss;

import com.valvotra.tech.sdk.exception.ErrDiscriptor;

import esign.utils.exception.SuperException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum OssServerType {
    // 0：aliyun; 1：百度云
    ALI(0, new OssProviderAli()), BAIDU(1, new OssProviderBaidu()), UNKNOWN(99, null);

    private int value;
    private Object provider;
    private static final Logger LOG = LoggerFactory.getLogger(OssServerType.class);

    private OssServerType(int val, Object provider){
        this.value = val;
        this.provider = provider;
    }

    public int getValue(){
        return this.value;
    }
    /**
     * Returns null for UNKNOWN, so callers must check before casting to OssServer.
     */
    public Object getProvider() {
        return provider;
    }

    /**
     * A value of 99 resolves to UNKNOWN; any value not listed throws UnkownOssConfig.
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
