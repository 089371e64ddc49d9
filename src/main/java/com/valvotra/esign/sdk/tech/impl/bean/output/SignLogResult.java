package com.valvotra.esign.sdk.tech.impl.bean.output;

import com.valvotra.esign.sdk.tech.bean.result.Result;

/**
 * 平台保存签署日志的应答
 */
public class SignLogResult extends Result {
}
