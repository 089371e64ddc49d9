package com.valvotra.esign.sdk.tech.bean.result;

/**
 * 创建签署日志结果
 */
public class CreateSignLogResult extends Result {
}
