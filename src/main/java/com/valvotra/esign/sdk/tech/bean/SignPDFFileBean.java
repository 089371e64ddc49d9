/*
 * File-based PDF source: it reads from srcPdfFile and also requires a destination path. validator
 * returns the PARAM_ERROR code when either path is null or empty. Opening the source turns any
 * read failure into an SdkException of type FILE_READ_ERROR that carries the IO message.
 */
package com.valvotra.esign.sdk.tech.bean;

import esign.utils.StringUtil;
import esign.utils.exception.ErrorType;
import esign.utils.exception.SdkException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * PDF文件签署信息：源文件路径及目标文件路径
 */
public class SignPDFFileBean extends AbstractSignPdfBean {

    /** 源文件路径 */
    private String srcPdfFile;

    /**
     * Both the source and the destination path are needed.
     */
    @Override
    public int validator() {
        if (StringUtil.isEmpty(srcPdfFile) || StringUtil.isEmpty(getDstPdfFile())) {
            return ErrorType.PARAM_ERROR.code();
        }
        return ErrorType.SUCCESS.code();
    }

    @Override
    protected InputStream openSrcStream() throws SdkException {
        try {
            // A new FileInputStream on each call, so getSrcStream's close-then-open sequence never
            // reuses a stream.
            return new FileInputStream(srcPdfFile);
        } catch (IOException e) {
            throw ErrorType.FILE_READ_ERROR.exceptionWith(e.getMessage());
        }
    }

    public String getSrcPdfFile() {
        return srcPdfFile;
    }

    public void setSrcPdfFile(String srcPdfFile) {
        this.srcPdfFile = srcPdfFile;
    }
}
