/*
 * Describes one PDF to sign, given either as a path or as bytes, with an optional destination, an
 * owner password, a simple flag and settings for an image shown before signing. Stream mode
 * depends solely on whether stream is non-null, and validator needs either the stream or a
 * non-empty source path.
 */
package com.valvotra.esign.sdk.tech.bean;

import com.valvotra.esign.sdk.tech.impl.checker.IParametersValidator;

import esign.utils.StringUtil;

/**
 * 待签署PDF：文件路径或字节流（流模式）。With dstFile set the signed PDF is written there,
 * otherwise it is returned as bytes. showImage adds image (Base64) to the document before signing.
 */
public class SignPDFDocBean implements IParametersValidator {

    private String srcFile;

    private String dstFile;

    /**
     * A non-null array turns on stream mode even when srcFile is also set, and an empty array
     * still counts.
     */
    private byte[] stream;

    private String fileName;

    private String ownerPassword;

    private boolean simple;

    /**
     * Per the class comment, this works together with image and the two show sizes below.
     */
    private boolean showImage;

    private String image;

    private float imageShowWidth;

    private float imageShowHeight;

    /**
     * Without a stream and a source path there is nothing to sign: 2008.
     */
    @Override
    public int validator() {
        // An empty array passes here, unlike in SignPDFStreamBean. For example, stream null with
        // srcFile "" gives 2008, while stream new byte[0] gives 0.
        if (stream == null && StringUtil.isEmpty(srcFile)) {
            return 2008;
        }
        return 0;
    }

    /**
     * Only stream is consulted, so a bean with both stream and srcFile set is in stream mode.
     */
    public boolean isStreamMode() {
        return stream != null;
    }

    public String getSrcFile() {
        return srcFile;
    }

    public void setSrcFile(String srcFile) {
        this.srcFile = srcFile;
    }

    public String getDstFile() {
        return dstFile;
    }

    public void setDstFile(String dstFile) {
        this.dstFile = dstFile;
    }

    public byte[] getStream() {
        return stream;
    }

    public void setStream(byte[] stream) {
        this.stream = stream;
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

    public boolean isSimple() {
        return simple;
    }

    public void setSimple(boolean simple) {
        this.simple = simple;
    }

    public boolean isShowImage() {
        return showImage;
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public float getImageShowWidth() {
        return imageShowWidth;
    }

    public void setImageShowWidth(float imageShowWidth) {
        this.imageShowWidth = imageShowWidth;
    }

    public float getImageShowHeight() {
        return imageShowHeight;
    }

    public void setImageShowHeight(float imageShowHeight) {
        this.imageShowHeight = imageShowHeight;
    }
}
