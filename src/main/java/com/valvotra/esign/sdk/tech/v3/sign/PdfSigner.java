package com.valvotra.esign.sdk.tech.v3.sign;

import com.valvotra.tgtext.text.Image;

import esign.utils.exception.SdkException;

import java.io.OutputStream;

/**
 * PDF签署器：准备签名域、取待签内容、嵌入签名
 */
public interface PdfSigner {

    /**
     * Prepares the named signature field with the seal image as its appearance and the reason;
     * the signed PDF goes to result once completeSign has run.
     */
    void prepareSign(String fieldName, OutputStream result, Image image, String reason) throws SdkException;

    /**
     * @return the bytes the signature covers (the signed byte range)
     */
    byte[] getSignContent() throws SdkException;

    /**
     * Embeds the CMS signature and writes the signed PDF.
     */
    void completeSign(byte[] signature) throws SdkException;
}
