/*
 * Runs a server-assisted PDF signature. The signer prepares the signature field and yields the
 * bytes to be signed, which are hashed with SHA-256 and sent as Base64 to the remote hash-sign
 * service. That call also takes the sign service id from a CreateSignDetailResult, so
 * querySignDetail has to run before executePdfSign and its result must be checked. The returned
 * signature is decoded, timestamped and passed back to the signer to finish the document. A sign
 * log entry is then saved that links the hash, the server signature and the server's intended log
 * reference. Every remote call goes through the shared ServiceAdapter singleton and is mapped from
 * JSON into a result bean.
 */
package com.valvotra.esign.sdk.tech.v3.service.core;

import com.google.gson.JsonObject;
import com.valvotra.esign.sdk.tech.bean.AbstractSignPdfBean;
import com.valvotra.esign.sdk.tech.bean.result.CreateSignDetailResult;
import com.valvotra.esign.sdk.tech.impl.bean.output.SignLogResult;
import com.valvotra.esign.sdk.tech.impl.bean.output.SignResultBean;
import com.valvotra.esign.sdk.tech.impl.constants.HashoriginType;
import com.valvotra.esign.sdk.tech.impl.model.CreateSignDetailModel;
import com.valvotra.esign.sdk.tech.impl.model.HashSignModel;
import com.valvotra.esign.sdk.tech.impl.model.ModelType;
import com.valvotra.esign.sdk.tech.impl.model.SignLogNewModel;
import com.valvotra.esign.sdk.tech.v3.sign.PdfSigner;
import com.valvotra.esign.sdk.tech.v3.sign.TimestampHelper;
import com.valvotra.tech.sdk.adapter.ServiceAdapter;
import com.valvotra.tech.sdk.settings.SettingsManager;
import com.valvotra.tgtext.text.Image;

import esign.utils.Base64Helper;
import esign.utils.JsonHelper;
import esign.utils.StringHelper;
import esign.utils.bean.ResultHelper;
import esign.utils.exception.ErrorType;
import esign.utils.exception.SdkException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 电子签名流程
 */
public class SignFlowService {

    private static final Logger LOGGER = LoggerFactory.getLogger(SignFlowService.class);

    /**
     * 获取签名服务Id
     */
    protected CreateSignDetailResult querySignDetail() {
        // Never throws: SDK errors keep their own code via fromException, and any other exception
        // becomes a system-error result, so callers must check the error code before reading
        // getSignServiceId.
        try {
            CreateSignDetailModel createSignDetailModel = (CreateSignDetailModel) ModelType.CreateSignDetail
                    .model();
            JsonObject json = ServiceAdapter
                    .getInstance().execute(createSignDetailModel);
            return JsonHelper.fromJson(json,
                    CreateSignDetailResult.class);
        } catch (SdkException e) {
            return ResultHelper.fromException(e,
                    CreateSignDetailResult.class);
        } catch (Exception e) {
            return ResultHelper.fromSystemException(e,
                    CreateSignDetailResult.class);
        }
    }

    /**
     * 执行PDF签名逻辑
     */
    protected void executePdfSign(PdfSigner signer, String accountUid,
            String fileName, String signatureFieldName, byte[] sealImageData,
            String signReason, CreateSignDetailResult signDetailResult,
            OutputStream result) throws SdkException {

        try {
            // 将印章图片转换为Image对象
            signer.prepareSign(signatureFieldName, result,
                    Image.getInstance(sealImageData), signReason);

            byte[] dataToHash = signer.getSignContent();
            // The same Base64 digest is sent to the hash-sign service and later stored as the
            // log's docHash, so the log records exactly what the server signed.
            String hashB64 = digestBase64(dataToHash, "SHA-256");

            // 调用后台HASH签名接口
            SignResultBean signResult = requestHashSign(accountUid, hashB64,
                    signDetailResult.getSignServiceId());

            // A non-success server code is rethrown as an SdkException with the server's code and
            // message; the outer catch logs it and passes it on unchanged.
            if (ErrorType.SUCCESS.getCode() != signResult.getErrCode()) {
                LOGGER.error("execute server hash sign failed. code: {} ",
                        signResult.getErrCode());
                throw ErrorType.exceptionOf(
                        signResult.getErrCode(),
                        signResult.getMsg());
            }

            byte[] signResultData = Base64Helper.decode(signResult
                    .getSignResult());
            // A null decode result is treated as a malformed signature, and the raw server string
            // is attached to the exception.
            if (null == signResultData) {
                LOGGER.error("get sign result is null or not coded with base64.");
                throw ErrorType.SIGN_RESULT_INVALID
                        .exceptionWith(signResult.getSignResult());
            }

            // completeSign receives the timestamped signature, not the raw server signature; a
            // null from the timestamp step counts as failure.
            byte[] signResultWithStamp = TimestampHelper.addTimestamp(signResultData);
            if (null == signResultWithStamp) {
                LOGGER.error("exeute sign-result timestamp failed.");
                throw ErrorType.TIMESTAMP_FAILED.exception();
            }

            signer.completeSign(signResultWithStamp);

            // The log keeps the server's Base64 signature without the timestamp and a null certId,
            // which makes certType "0". It also links the dataId of the server's intended sign log
            // reference.
            SignLogResult signLogResult = saveSignLog(accountUid, hashB64,
                    signResult.getSignResult(), fileName, null,
                    signDetailResult.getSignServiceId(), signResult
                            .getIntendSignLogRef().getDataId());

            if (ErrorType.SUCCESS.getCode() != signLogResult.getErrCode()) {
                LOGGER.error(
                        "save sign log failed. code:{} msg:{} ",
                        signLogResult.getErrCode(),
                        signLogResult.getMsg());
                throw ErrorType.exceptionOf(
                        signLogResult.getErrCode(),
                        signLogResult.getMsg());
            }

        } catch (SdkException e) {
            // SdkExceptions, including those thrown in the steps above, are logged here and
            // rethrown as they are.
            LOGGER.error("execute pdfSign failed. ", e);
            throw e;
        } catch (Exception e) {
            LOGGER.error("execute pdfSign failed.", e);
            // Any other exception, such as a runtime error from the signer or a missing intended
            // log reference, becomes PDF_SIGN_FAILED carrying the original message.
            throw ErrorType.PDF_SIGN_FAILED.exceptionWith(e.getMessage());
        }

    }

    /**
     * 创建签名器
     */
    protected PdfSigner createSigner(AbstractSignPdfBean signPdfFileBean,
            List<String> preSignedFields) throws SdkException {
        return null;
    }

    /**
     * HASH调用接口
     */
    private SignResultBean requestHashSign(String accountUid,
            String hash, String signServiceId) throws SdkException {
        // Unlike querySignDetail, this method lets an SdkException from the adapter propagate; the
        // origin type PDF marks the hash as a PDF content digest.
        HashSignModel model = (HashSignModel) ModelType.HashSign
                .model();

        model.setHash(hash);
        model.setAccountId(accountUid);
        model.setType(HashoriginType.PDF);
        model.setSignServiceId(signServiceId);

        JsonObject json = ServiceAdapter
                .getInstance().execute(model);
        return JsonHelper.fromJson(json,
                SignResultBean.class);
    }

    /**
     * 保存签名日志
     */
    protected SignLogResult saveSignLog(String accountUid,
            String hashB64, String signInfo, String fileName, String certId,
            String signServiceId, String intendSignLogRef) throws SdkException {

        // Builds and sends a SaveSignLogNew request and maps the JSON reply to a SignLogResult;
        // the caller must check its error code.
        SignLogNewModel saveSignLogEx = (SignLogNewModel) ModelType.SaveSignLogNew
                .model();

        saveSignLogEx.setUrl(saveSignLogEx.getUrl());// 重新设置服务地址

        saveSignLogEx.setAccountId(accountUid);
        saveSignLogEx.setDocHash(hashB64);
        saveSignLogEx.setSignInfo(signInfo);
        saveSignLogEx.setDocName(fileName);
        // The project id comes from global settings, so SettingsManager must be configured before
        // any signing.
        saveSignLogEx.setThirdProjectId(SettingsManager.getInstance().getProjectConfig().getProjectId());
        saveSignLogEx.setCertId(certId);

        saveSignLogEx.setSignServiceId(signServiceId);
        // certType is "0" when certId is empty and "2" otherwise; executePdfSign always passes
        // null, so it always gets "0".
        saveSignLogEx.setCertType(StringHelper.isEmpty(certId) ? "0" : "2");

        // 关联签名内容
        if (!StringHelper.isEmpty(intendSignLogRef)) {
            // An empty reference leaves signLogRefs unset instead of sending an empty value.
            saveSignLogEx.setSignLogRefs(intendSignLogRef);
        }

        JsonObject json = ServiceAdapter
                .getInstance().execute(saveSignLogEx);
        return JsonHelper.fromJson(json, SignLogResult.class);
    }

    /**
     * 使用java自带方法，将数据摘要算法后用base64编码
     * 
     * @param data
     *            算法原文
     * @param hashAlgorithm
     *            算法类型
     */
    private String digestBase64(byte[] data, String hashAlgorithm) {
        String base64Str = null;
        try {
            // An unknown algorithm is logged and yields null. A SHA-256 digest is 32 bytes, which
            // encodes to 44 Base64 characters, with no line break.
            MessageDigest md = MessageDigest.getInstance(hashAlgorithm);
            md.update(data);
            byte[] digest = md.digest();
            base64Str = Base64.getEncoder()
                    .encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            LOGGER.error("NoSuchAlgorithmException exception.", e);
        }
        return base64Str;
    }

    private byte[] copyToByteArray(OutputStream result) throws IOException {
        if (result instanceof ByteArrayOutputStream) {
            return ((ByteArrayOutputStream) result).toByteArray();
        }
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        outStream.writeTo(result);
        return outStream.toByteArray();
    }
}
