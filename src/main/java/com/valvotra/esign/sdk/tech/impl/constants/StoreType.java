/*
 * Names storage backends; Tsign carries storage type code 0 and the ALI object storage server
 * type.
 */
package com.valvotra.esign.sdk.tech.impl.constants;

import com.valvotra.tech.sdk.oss.OssServerType;

public enum StoreType {
    Tsign(new StoreParam(0, OssServerType.ALI));

    private StoreParam param;

    StoreType(StoreParam param) {
        this.param = param;
    }

    public StoreParam store() {
        return param;
    }
}
