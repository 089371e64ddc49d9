/*
 * Reports a signing by several accounts: signResult keyed by account id, plus the source path and
 * either the destination path or the signed bytes. The setter stores the map it is given without
 * copying it.
 */
package com.valvotra.esign.sdk.tech.bean.result;

import java.util.Map;

/**
 * 多人签署结果：signResult maps each account id to its sign service id.
 */
public class FileDigestMultiSignResult extends Result {

    /**
     * For example, two signers give two entries, one per account id.
     */
    private Map<String, String> signResult;

    private String filePath;

    private String dstFilePath;

    private byte[] stream;

    public Map<String, String> getSignResult() {
        return signResult;
    }

    public void setSignResult(Map<String, String> signResult) {
        this.signResult = signResult;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getDstFilePath() {
        return dstFilePath;
    }

    public void setDstFilePath(String dstFilePath) {
        this.dstFilePath = dstFilePath;
    }

    public byte[] getStream() {
        return stream;
    }

    public void setStream(byte[] stream) {
        this.stream = stream;
    }
}
