/*
 * Mutable holder pairing an integer storage type code with an OssServerType; a StoreType constant
 * owns its instance, so these setters change what every later store() caller reads.
 */
package com.valvotra.esign.sdk.tech.impl.constants;

import com.valvotra.tech.sdk.oss.OssServerType;

public class StoreParam {
    private int type;
    private OssServerType ossServerType;

    public StoreParam(int type, OssServerType ossServerType) {
        this.type = type;
        this.ossServerType = ossServerType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public OssServerType getOssServerType() {
        return ossServerType;
    }

    public void setOssServerType(OssServerType ossServerType) {
        this.ossServerType = ossServerType;
    }
}
