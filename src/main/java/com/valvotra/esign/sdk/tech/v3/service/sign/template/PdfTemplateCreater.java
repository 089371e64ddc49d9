package com.valvotra.esign.sdk.tech.v3.service.sign.template;

import com.valvotra.esign.sdk.tech.bean.result.FileCreateFromTemplateResult;
import com.valvotra.esign.sdk.tech.v3.util.FileUtil;
import com.valvotra.pdf.template.PdfTemplateSource;

import esign.utils.bean.ResultHelper;
import esign.utils.exception.ErrorType;
import esign.utils.exception.SdkException;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 根据模板创建PDF文件
 */
public enum PdfTemplateCreater {

    INSTANCE;

    private static final Logger LOGGER = LoggerFactory.getLogger(PdfTemplateCreater.class);

    /**
     * Writes the filled template to dst, or to a new temp file when dst is empty. A failure to
     * create the temp file is thrown; a failure to fill or save comes back as
     * TEMPLATE_CREATE_FAILED, and the temp file is removed then.
     */
    public FileCreateFromTemplateResult createFromTemplate(PdfTemplateSource source, String dst, boolean isFlat)
            throws SdkException {
        File tempFile = null;
        String dstPath = dst;
        if (null == dstPath || dstPath.isEmpty()) {
            try {
                tempFile = File.createTempFile("esign", ".pdf");
            } catch (IOException e) {
                LOGGER.error("create temp file failed.", e);
                throw ErrorType.TEMPLATE_CREATE_FAILED.exceptionWithArgs(e.getMessage());
            }
            dstPath = tempFile.getAbsolutePath();
        }
        try {
            source.save(dstPath, isFlat);
        } catch (IOException | RuntimeException e) {
            LOGGER.error("create pdf from template failed. dst:{}", dstPath, e);
            FileUtil.deleteQuietly(tempFile);
            return ResultHelper.fromException(
                    ErrorType.TEMPLATE_CREATE_FAILED.exceptionWithArgs(e.getMessage()),
                    FileCreateFromTemplateResult.class);
        }
        FileCreateFromTemplateResult result = new FileCreateFromTemplateResult();
        result.setDstPdfFile(dstPath);
        return result;
    }
}
