package com.valvotra.esign.sdk.tech.v3.service;

import com.valvotra.esign.sdk.tech.bean.SignPDFFileBean;
import com.valvotra.esign.sdk.tech.bean.SignPDFStreamBean;
import com.valvotra.esign.sdk.tech.bean.result.FileCreateFromTemplateResult;
import com.valvotra.esign.sdk.tech.bean.result.FileDigestMultiSignResult;
import com.valvotra.esign.sdk.tech.bean.result.FileDigestSignResult;
import com.valvotra.esign.sdk.tech.v3.service.sign.bean.SignatureSettings;

import java.util.Map;

/**
 * 模板签署：填充PDF模板后在预置签名域中签署
 */
public interface TemplateSignService {

    /**
     * Fill the template file and sign each field of the map (field name to signature settings).
     */
    FileDigestMultiSignResult mulitiSign(SignPDFFileBean fileBean, Map<String, Object> txtFields,
            Map<String, SignatureSettings> signatures);

    /**
     * Fill the template file and sign one field with the given seal (Base64).
     */
    FileDigestSignResult sign(String accountUid, String sealData, SignPDFFileBean fileBean,
            String signatureFieldName, Map<String, Object> txtFields);

    /**
     * Stream form of {@link #mulitiSign}.
     */
    FileDigestMultiSignResult mulitiStreamSign(SignPDFStreamBean fileBean, Map<String, Object> txtFields,
            Map<String, SignatureSettings> signatures);

    /**
     * Stream form of {@link #sign}.
     */
    FileDigestSignResult streamSign(String accountUid, String sealData, SignPDFStreamBean fileBean,
            String signatureFieldName, Map<String, Object> txtFields);

    /**
     * @deprecated use {@link PdfDocumentService#createFileFromTemplate(SignPDFFileBean, boolean, Map)}.
     */
    @Deprecated
    FileCreateFromTemplateResult createFileFromTemplate(SignPDFFileBean fileBean, boolean isFlat,
            Map<String, Object> txtFields);
}
