/*
 * Base for a PDF source to sign. Subclasses say how to open their source and whether their fields
 * are usable, while this class holds the name, owner password and destination they share. It also
 * tracks the one source stream it last opened, so it can be closed later.
 */
package com.valvotra.esign.sdk.tech.bean;

import esign.utils.exception.SdkException;

import java.io.IOException;
import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PDF签署文档信息
 */
public abstract class AbstractSignPdfBean {

    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractSignPdfBean.class);

    /** 文档名称 */
    private String fileName;
    /** 文档编辑密码 */
    private String ownerPassword;
    /** 目标文件路径 */
    private String dstPdfFile;
    /** 最近一次打开的源文档流 */
    private InputStream srcStream;

    /**
     * @return 0 when the bean can be used, else an error code
     */
    public abstract int validator();

    /**
     * Subclasses return a fresh stream on each call; getSrcStream keeps hold of what this returns.
     */
    protected abstract InputStream openSrcStream() throws SdkException;

    /**
     * Opens the source document; closeInputStream closes what this opened.
     */
    public InputStream getSrcStream() throws SdkException {
        // Closing first means at most one stream opened here is left open, even when getSrcStream
        // is called twice in a row.
        closeInputStream();
        srcStream = openSrcStream();
        return srcStream;
    }

    public void closeInputStream() {
        if (null != srcStream) {
            try {
                srcStream.close();
            } catch (IOException e) {
                LOGGER.error("close source stream failed.", e);
            }
            // Cleared even when close failed, so a second closeInputStream does nothing and the
            // next getSrcStream starts over.
            srcStream = null;
        }
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getOwnerPassword() {
        return ownerPassword;
    }

    public void setOwnerPassword(String ownerPassword) {
        this.ownerPassword = ownerPassword;
    }

    public String getDstPdfFile() {
        return dstPdfFile;
    }

    public void setDstPdfFile(String dstPdfFile) {
        this.dstPdfFile = dstPdfFile;
    }
}
