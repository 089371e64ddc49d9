/*
 * Byte-array PDF source: each open wraps the same bytes in a new ByteArrayInputStream, so reading
 * can start over any number of times. validator rejects null or empty bytes with the PARAM_ERROR
 * code and does not check the destination.
 */
package com.valvotra.esign.sdk.tech.bean;

import esign.utils.exception.ErrorType;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * PDF文档流签署信息：源文档内容，目标文件路径可选
 */
public class SignPDFStreamBean extends AbstractSignPdfBean {

    /** 源文档内容 */
    private byte[] stream;

    /**
     * The source bytes are needed; without a destination the result carries bytes.
     */
    @Override
    public int validator() {
        if (null == stream || stream.length == 0) {
            return ErrorType.PARAM_ERROR.code();
        }
        return ErrorType.SUCCESS.code();
    }

    @Override
    protected InputStream openSrcStream() {
        return new ByteArrayInputStream(stream);
    }

    public byte[] getStream() {
        return stream;
    }

    public void setStream(byte[] stream) {
        this.stream = stream;
    }
}
