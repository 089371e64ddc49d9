/*
 * Holds the output of a template fill: dstPdfFile when a destination path was given, otherwise
 * stream with the PDF's bytes.
 */
package com.valvotra.esign.sdk.tech.bean.result;

/**
 * 模板生成文件结果：文件路径，或未给目标路径时的文件内容
 */
public class FileCreateFromTemplateResult extends Result {

    private String dstPdfFile;

    private byte[] stream;

    public String getDstPdfFile() {
        return dstPdfFile;
    }

    public void setDstPdfFile(String dstPdfFile) {
        this.dstPdfFile = dstPdfFile;
    }

    public byte[] getStream() {
        return stream;
    }

    public void setStream(byte[] stream) {
        this.stream = stream;
    }
}
