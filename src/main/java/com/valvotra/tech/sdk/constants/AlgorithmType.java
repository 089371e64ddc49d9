/*
 * Lists the request signing algorithms a SignatureConfig can select.
 */
package com.valvotra.tech.sdk.constants;

/**
 * 请求签名算法
 */
public enum AlgorithmType {
    HMACSHA256,
    RSA
}
