package com.valvotra.tech.sdk.bean;

import com.valvotra.tech.sdk.constants.AlgorithmType;

/**
 * 请求签名配置: with RSA the requests are signed with the private key, otherwise with the project
 * secret.
 */
public class SignatureConfig {

    private AlgorithmType algorithm;

    private String privateKey;

    private String esignPublicKey;

    public AlgorithmType getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(AlgorithmType algorithm) {
        this.algorithm = algorithm;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public String getEsignPublicKey() {
        return esignPublicKey;
    }

    public void setEsignPublicKey(String esignPublicKey) {
        this.esignPublicKey = esignPublicKey;
    }
}
