/*
 * Reports a single signing: the source path, the destination path or the signed bytes, and the
 * sign service id with its detail URL. Example passes dstFilePath straight to localVerifyPdf to
 * check the file it has just signed.
 */
package com.valvotra.esign.sdk.tech.bean.result;

/**
 * 文件签署结果：签署后的文件路径或内容，签署服务编号及详情地址
 */
public class FileDigestSignResult extends Result {

    private String filePath;

    private String dstFilePath;

    /**
     * The array is returned as stored, so changing it changes the bytes this result holds.
     */
    private byte[] stream;

    private String signServiceId;

    private String signDetailUrl;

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

    public String getSignServiceId() {
        return signServiceId;
    }

    public void setSignServiceId(String signServiceId) {
        this.signServiceId = signServiceId;
    }

    public String getSignDetailUrl() {
        return signDetailUrl;
    }

    public void setSignDetailUrl(String signDetailUrl) {
        this.signDetailUrl = signDetailUrl;
    }
}
