package com.valvotra.esign.sdk.tech.v3.service;

import com.valvotra.esign.sdk.tech.bean.SignPDFFileBean;
import com.valvotra.esign.sdk.tech.bean.SignPDFStreamBean;
import com.valvotra.esign.sdk.tech.bean.result.FileCreateFromTemplateResult;

import java.util.Map;

/**
 * PDF文档服务：用模板及填充数据生成PDF
 */
public interface PdfDocumentService {

    /**
     * @param fileBean Template file and destination file.
     * @param isFlat Whether the filled fields are flattened.
     * @param txtFields Field name to value.
     */
    FileCreateFromTemplateResult createFileFromTemplate(SignPDFFileBean fileBean, boolean isFlat,
            Map<String, Object> txtFields);

    /**
     * @param fileBean Template stream; without a destination file the result holds the bytes.
     * @param isFlat Whether the filled fields are flattened.
     * @param txtFields Field name to value.
     */
    FileCreateFromTemplateResult createFileFromTemplate(SignPDFStreamBean fileBean, boolean isFlat,
            Map<String, Object> txtFields);
}
