/*
 * Fills PDF form templates from either a source file or an in-memory stream and delegates the
 * filling and writing to the shared PdfTemplateCreater instance. Both variants first run the input
 * bean's validator and return a PARAM_ERROR result without opening the PDF if it fails. Errors are
 * reported as FileCreateFromTemplateResult objects instead of being thrown. When the stream
 * variant is given no destination path, it loads the generated file into the result's stream and
 * deletes the file, so the caller gets bytes only.
 */
package com.valvotra.esign.sdk.tech.v3.service.impl;

import com.valvotra.esign.sdk.tech.bean.SignPDFFileBean;
import com.valvotra.esign.sdk.tech.bean.SignPDFStreamBean;
import com.valvotra.esign.sdk.tech.bean.result.FileCreateFromTemplateResult;
import com.valvotra.esign.sdk.tech.v3.service.PdfDocumentService;
import com.valvotra.esign.sdk.tech.v3.service.sign.template.PdfTemplateCreater;
import com.valvotra.esign.sdk.tech.v3.util.FileUtil;
import com.valvotra.pdf.template.TemplateCreator;

import esign.utils.StringHelper;
import esign.utils.bean.ResultHelper;
import esign.utils.exception.ErrorType;
import esign.utils.exception.SdkException;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PdfDocumentServiceImpl implements PdfDocumentService {

    private static final Logger LOGGER = LoggerFactory
            .getLogger(PdfDocumentServiceImpl.class);

    @Override
    public FileCreateFromTemplateResult createFileFromTemplate(
            SignPDFFileBean fileBean,
            boolean isFlat, Map<String, Object> txtFields) {

        // Any validator code other than SUCCESS is collapsed into PARAM_ERROR, so the specific
        // validation code is not passed on to the caller.
        if (ErrorType.SUCCESS.getCode() != fileBean
                .validator()) {
            return ResultHelper.fromException(
                    ErrorType.PARAM_ERROR.exception(),
                    FileCreateFromTemplateResult.class);
        }
        try {
            // The source file, owner password and field values go into the creator; isFlat is
            // passed on to createFromTemplate unchanged.
            TemplateCreator creator = new TemplateCreator(
                    fileBean.getSrcPdfFile(),
                    fileBean.getOwnerPassword(), txtFields);

            return PdfTemplateCreater.INSTANCE.createFromTemplate(creator,
                    fileBean.getDstPdfFile(), isFlat);
        } catch (SdkException e) {
            LOGGER.error("create pdf creator exception. ", e);
            return ResultHelper.fromException(
                    e,
                    FileCreateFromTemplateResult.class);

        } catch (IOException e) {
            // I/O failures while reading the source become FILE_READ_ERROR carrying the original
            // message; an SdkException keeps its own code.
            LOGGER.error("create pdf creator exception. ", e);
            return ResultHelper.fromException(
                    ErrorType.FILE_READ_ERROR.exceptionWith(e.getMessage()),
                    FileCreateFromTemplateResult.class);
        }
    }

    @Override
    public FileCreateFromTemplateResult createFileFromTemplate(
            SignPDFStreamBean fileBean,
            boolean isFlat, Map<String, Object> txtFields) {

        if (ErrorType.SUCCESS.getCode() != fileBean
                .validator()) {
            return ResultHelper.fromException(
                    ErrorType.PARAM_ERROR.exception(),
                    FileCreateFromTemplateResult.class);
        }
        try {
            TemplateCreator creator = new TemplateCreator(
                    fileBean.getStream(),
                    fileBean.getOwnerPassword(), txtFields);
            FileCreateFromTemplateResult dstResult = PdfTemplateCreater.INSTANCE
                    .createFromTemplate(creator,
                            fileBean.getDstPdfFile(),
                            isFlat);

            // A non-success result is rethrown here and turned back into a result by the catch
            // below, so the caller still gets the same code and message.
            if (null == dstResult
                    || ErrorType.SUCCESS.getCode() != dstResult.getErrCode()) {
                LOGGER.error("create file from stream template failed.");
                throw ErrorType.exceptionOf(
                        dstResult.getErrCode(),
                        dstResult.getMsg());
            }
            // With no destination path, the file named in dstResult is read into the result's
            // stream and then deleted, and the path is cleared, so only bytes are returned.
            if (StringHelper.isEmpty(fileBean
                    .getDstPdfFile())) {
                File file = new File(dstResult.getDstPdfFile());
                dstResult.setStream(FileUtil.readBytes(file));
                FileUtil.delete(file);
                // 设置为空
                dstResult.setDstPdfFile(null);
            }
            return dstResult;
        } catch (SdkException e) {
            LOGGER.error("create pdf creator exception. ", e);
            return ResultHelper.fromException(
                    e,
                    FileCreateFromTemplateResult.class);

        }
    }

}
