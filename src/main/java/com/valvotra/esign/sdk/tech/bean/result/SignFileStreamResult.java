/*
 * Holds the bytes of a signed file, next to the error code and message inherited from Result.
 */
package com.valvotra.esign.sdk.tech.bean.result;

/**
 * 文件流签署结果：签署后的文件内容
 */
public class SignFileStreamResult extends Result {

    private byte[] stream;

    public byte[] getStream() {
        return stream;
    }

    public void setStream(byte[] stream) {
        this.stream = stream;
    }
}
