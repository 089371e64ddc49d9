package com.valvotra.esign.sdk.tech.service.impl;

import com.valvotra.esign.sdk.tech.bean.PosBean;
import com.valvotra.esign.sdk.tech.bean.SignIdentifyBean;
import com.valvotra.esign.sdk.tech.bean.SignPDFDocBean;
import com.valvotra.esign.sdk.tech.bean.SignSealBean;
import com.valvotra.esign.sdk.tech.bean.result.CreateSignLogResult;
import com.valvotra.esign.sdk.tech.bean.result.EventCertResult;
import com.valvotra.esign.sdk.tech.bean.result.FileDigestSignResult;
import com.valvotra.esign.sdk.tech.bean.result.GetAccountInfoResult;
import com.valvotra.esign.sdk.tech.bean.result.GetSignDetailResult;
import com.valvotra.esign.sdk.tech.bean.result.Result;
import com.valvotra.esign.sdk.tech.bean.result.SignDataResult;
import com.valvotra.esign.sdk.tech.bean.result.SignFileStreamResult;
import com.valvotra.esign.sdk.tech.bean.result.VerifyPdfResult;
import com.valvotra.esign.sdk.tech.bean.result.VerifySignResult;
import com.valvotra.esign.sdk.tech.impl.bean.output.SignResultBean;
import com.valvotra.esign.sdk.tech.impl.constants.HashoriginType;
import com.valvotra.esign.sdk.tech.impl.constants.SignType;
import com.valvotra.esign.sdk.tech.impl.convertor.Convertor;
import com.valvotra.esign.sdk.tech.impl.model.GetSignDetailModel;
import com.valvotra.esign.sdk.tech.impl.model.HashSignModel;
import com.valvotra.esign.sdk.tech.impl.model.ModelType;
import com.valvotra.esign.sdk.tech.service.SignService;
import com.valvotra.esign.sdk.tech.service.factory.AccountServiceFactory;
import com.valvotra.tech.sdk.adapter.ServiceAdapter;
import com.valvotra.tgpdfsign.sign.PdfVerifier;

import esign.utils.Base64Util;
import esign.utils.JsonHelper;
import esign.utils.StringUtil;
import esign.utils.bean.ResultHelper;
import esign.utils.exception.EsignException;
import esign.utils.security.provider.SecurityProvider;
import esign.utils.security.verify.a;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SignService on top of PdfSignServiceImpl's signing flow. Every method returns its failure as a
 * result. The deprecated overloads build the beans and delegate; a null PosBean takes
 * defaultPosBean() and a null SignType DEFAULT_SIGN_TYPE.
 */
public class SignServiceImpl extends PdfSignServiceImpl implements SignService {

    private static final Logger LOGGER = LoggerFactory.getLogger(SignServiceImpl.class);

    /** The seal bean's account signs with the seal bean's image. */
    @Override
    @Deprecated
    public FileDigestSignResult localSignPDF(SignPDFDocBean signDocBean, SignSealBean signSealBean, PosBean posBean, SignType certType) {
        if (signSealBean == null || posBean == null) {
            return ResultHelper.errorResult(2008, FileDigestSignResult.class);
        }
        return sign(signDocBean, signSealBean, posBean, certType,
                applyUserPosType(signDocBean, certType, posBean, signSealBean.getAccountId()), null, null, null);
    }

    /** The identify bean's mobile and code go to the hash sign. */
    @Override
    @Deprecated
    public FileDigestSignResult localSafeSignPDF(SignPDFDocBean signDocBean, SignSealBean signSealBean, PosBean posBean, SignType certType,
            SignIdentifyBean identifyBean) {
        if (signSealBean == null || posBean == null || identifyBean == null) {
            return ResultHelper.errorResult(2008, FileDigestSignResult.class);
        }
        return sign(signDocBean, signSealBean, posBean, certType, checkMobileAndCode(signDocBean, certType, posBean,
                signSealBean.getAccountId(), identifyBean.getCode(), identifyBean.getMobile()), identifyBean.getCode(), null, identifyBean.getMobile());
    }

    /** developerId is the account; filePath is signed in place; pCount is not used. */
    @Override
    @Deprecated
    public Result localSignPDF(String developerId, String requestKey, String filePath, PosBean signatures, int pCount, SignType signType, String signKey) {
        return localSignPDF(doc(filePath, null, null, false), seal(developerId), pos(signatures), type(signType));
    }

    /** developerId is the account; the signed bytes come back; pCount is not used. */
    @Override
    @Deprecated
    public SignFileStreamResult localSignPDF(String developerId, byte[] fileStream, PosBean signatures, int pCount, SignType signType, String signKey) {
        return stream(localSignPDF(doc(null, fileStream, null, false), seal(developerId), pos(signatures), type(signType)));
    }

    /** developerId is ignored; filePath is signed in place and contractTitle is the file name. */
    @Override
    @Deprecated
    public Result localSignPDF(String developerId, String accountId, String requestKey, String filePath, String contractTitle, PosBean signatures,
            SignType signType, String signKey) {
        return localSignPDF(doc(filePath, null, contractTitle, false), seal(accountId), pos(signatures), type(signType));
    }

    /** developerId is ignored; the signed bytes come back. */
    @Override
    @Deprecated
    public SignFileStreamResult localSignPDF(String developerId, String accountId, String reqKey, byte[] fileStream, PosBean signatures,
            SignType signType, String signKey) {
        return stream(localSignPDF(doc(null, fileStream, null, false), seal(accountId), pos(signatures), type(signType)));
    }

    /** developerId is ignored; filePath is signed in place, contractTitle is the file name and key the verification code. */
    @Override
    @Deprecated
    public Result localSafeSignPDF(String developerId, String accountId, String requestKey, String filePath, String contractTitle,
            PosBean signatures, SignType signType, String key, String signKey) {
        return withCode(doc(filePath, null, contractTitle, false), accountId, pos(signatures), type(signType), key);
    }

    /** developerId is ignored; key is the verification code; the signed bytes come back. */
    @Override
    @Deprecated
    public SignFileStreamResult localSafeSignPDF(String developerId, String accountId, String reqKey, byte[] fileStream, PosBean signatures,
            SignType signType, String key, String signKey) {
        return stream(withCode(doc(null, fileStream, null, false), accountId, pos(signatures), type(signType), key));
    }

    /** developerId is ignored; filePath is signed in place with a new event certificate of the account. */
    @Override
    @Deprecated
    public Result localSignPDFByEvent(String developerId, String accountId, String requestKey, String filePath, String contractTitle,
            PosBean signatures, SignType signType, String signKey) {
        return byEvent(doc(filePath, null, contractTitle, false), accountId, pos(signatures), type(signType), null, false);
    }

    /** developerId is ignored; filePath is signed in place with a new event certificate of the account; key is the verification code. */
    @Override
    @Deprecated
    public Result localSafeSignPDFByEvent(String developerId, String accountId, String requestKey, String filePath, String title,
            PosBean signatures, SignType signType, String key, String signKey) {
        return byEvent(doc(filePath, null, title, false), accountId, pos(signatures), type(signType), key, true);
    }

    /** developerId is ignored; signed with a new event certificate of the account; the signed bytes come back. */
    @Override
    @Deprecated
    public SignFileStreamResult localSignPDFByEvent(String developerId, String accountId, String reqKey, byte[] fileStream,
            PosBean signatures, SignType signType, String signKey) {
        return stream(byEvent(doc(null, fileStream, null, false), accountId, pos(signatures), type(signType), null, false));
    }

    /** developerId is ignored; signed with a new event certificate of the account; key is the verification code. */
    @Override
    @Deprecated
    public SignFileStreamResult localSafeSignPDFByEvent(String developerId, String accountId, String reqKey, byte[] fileStream,
            PosBean signatures, SignType signType, String key, String signKey) {
        return stream(byEvent(doc(null, fileStream, null, false), accountId, pos(signatures), type(signType), key, true));
    }

    /** developerId is the account, signing in simple mode; filePath is signed in place. */
    @Override
    @Deprecated
    public Result localSignPDFByTG(String developerId, String requestKey, String filePath, PosBean signatures, SignType signType, String signKey) {
        return localSignPDF(doc(filePath, null, null, true), seal(developerId), pos(signatures), type(signType));
    }

    /** developerId is the account, signing in simple mode; the signed bytes come back. */
    @Override
    @Deprecated
    public SignFileStreamResult localSignPDFByTG(String developerId, byte[] fileStream, PosBean signatures, SignType signType, String signKey) {
        return stream(localSignPDF(doc(null, fileStream, null, true), seal(developerId), pos(signatures), type(signType)));
    }

    /** developerId is ignored; filePath is signed in place with the certificate cert; key is the verification code. */
    @Override
    @Deprecated
    public Result localSafeSignPDF3rd(String developerId, String accountId, String requestKey, String filePath, String contractTitle,
            PosBean signatures, SignType signType, String key, String signKey, String cert) {
        return withCert(doc(filePath, null, contractTitle, false), accountId, pos(signatures), type(signType), key, cert);
    }

    /** developerId is ignored; signed with the certificate cert; key is the verification code; the signed bytes come back. */
    @Override
    @Deprecated
    public SignFileStreamResult localSafeSignPDF3rd(String developerId, String accountId, String requestKey, byte[] fileStream,
            PosBean signatures, SignType signType, String key, String signKey, String cert) {
        return stream(withCert(doc(null, fileStream, null, false), accountId, pos(signatures), type(signType), key, cert));
    }

    /** Signs after the caller's check gave errCode 0, with the seal bean's account and seal image. */
    private FileDigestSignResult sign(SignPDFDocBean doc, SignSealBean seal, PosBean pos, SignType type, int errCode, String code,
            String certId, String mobile) {
        if (errCode != 0) {
            return ResultHelper.errorResult(errCode, FileDigestSignResult.class);
        }
        // A QR code seal is laid out for a person when the platform knows the account as one.
        GetAccountInfoResult info = pos.isQrcodeSign() ? AccountServiceFactory.instance().getAccountInfo(seal.getAccountId()) : null;
        boolean personal = null != info && null != info.getAccountBean() && null != info.getAccountBean().getPerson();
        return signPdfFile(doc, pos, type, seal.getSealData(), seal.getAccountId(), code, certId, mobile, null, personal);
    }

    private FileDigestSignResult withCode(SignPDFDocBean doc, String account, PosBean pos, SignType type, String code) {
        return sign(doc, seal(account), pos, type, checkCodeAndUser(doc, type, pos, account, code), code, null, null);
    }

    /** Signs with a new event certificate of the account, checking the verification code when safe is set. */
    private FileDigestSignResult byEvent(SignPDFDocBean doc, String account, PosBean pos, SignType type, String code, boolean safe) {
        int errCode = safe ? checkCodeAndUser(doc, type, pos, account, code) : applyUserPosType(doc, type, pos, account);
        if (errCode != 0) {
            return ResultHelper.errorResult(errCode, FileDigestSignResult.class);
        }
        try {
            // Opened first, so that no event certificate is made for a PDF that cannot be read.
            openSigner(doc).close();
        } catch (EsignException e) {
            return ResultHelper.exceptionResult(e, FileDigestSignResult.class);
        }
        EventCertResult cert = new SealServiceImpl().addEventCert(null, account);
        if (cert.getErrCode() != 0) {
            return ResultHelper.copyError(cert, FileDigestSignResult.class);
        }
        return sign(doc, seal(account), pos, type, 0, code, cert.getCertId(), null);
    }

    private FileDigestSignResult withCert(SignPDFDocBean doc, String account, PosBean pos, SignType type, String code, String certId) {
        int errCode = checkCertId(doc, type, pos, certId);
        if (errCode == 0) {
            errCode = applyUserPosType(doc, type, pos, account);
        }
        return sign(doc, seal(account), pos, type, errCode, code, certId, null);
    }

    /** A file path is both source and destination; without one the stream is signed to bytes. */
    private static SignPDFDocBean doc(String filePath, byte[] stream, String fileName, boolean simple) {
        SignPDFDocBean doc = new SignPDFDocBean();
        doc.setSrcFile(filePath);
        doc.setDstFile(filePath);
        doc.setStream(stream);
        doc.setFileName(fileName);
        doc.setSimple(simple);
        return doc;
    }

    private static SignSealBean seal(String account) {
        SignSealBean seal = new SignSealBean();
        seal.setAccountId(account);
        return seal;
    }

    private PosBean pos(PosBean pos) {
        return pos == null ? defaultPosBean() : pos;
    }

    private static SignType type(SignType type) {
        return type == null ? DEFAULT_SIGN_TYPE : type;
    }

    private static SignFileStreamResult stream(FileDigestSignResult result) {
        SignFileStreamResult out = ResultHelper.copyError(result, SignFileStreamResult.class);
        out.setStream(result.getStream());
        return out;
    }

    @Override
    public VerifyPdfResult localVerifyPdf(String xFilePath) {
        return localVerifyPdf(xFilePath, null);
    }

    @Override
    public VerifyPdfResult localVerifyPdf(String xFilePath, String xKey) {
        return verifyPdf(xFilePath, null, xKey);
    }

    @Override
    public VerifyPdfResult localVerifyPdf(byte[] fileStream) {
        return verifyPdf(null, fileStream, null);
    }

    /** A PDF that cannot be read gives 2005 for a path and 9007 for bytes. */
    private VerifyPdfResult verifyPdf(String path, byte[] pdf, String password) {
        try {
            return Convertor.convert(null == pdf ? PdfVerifier.verify(path, password) : PdfVerifier.verify(pdf, password));
        } catch (Exception e) {
            LOGGER.error("verify pdf failed.", e);
            return ResultHelper.errorResult(null == pdf ? 2005 : 9007, VerifyPdfResult.class);
        }
    }

    /** developerId is ignored; signed with the project's certificate. */
    @Override
    @Deprecated
    public SignDataResult localSignData(String developerId, String content) {
        return localTextSign(content);
    }

    /** developerId is ignored; signed with the account's certificate. */
    @Override
    @Deprecated
    public SignDataResult localSignData(String developerId, String accountId, String content) {
        return localSafeTextSign(content, accountId, null);
    }

    /** developerId is ignored; key is the verification code, an empty one gives 2008. */
    @Override
    @Deprecated
    public SignDataResult localSafeSignData(String developerId, String accountId, String xContent, String key) {
        return StringUtil.isEmpty(key) ? ResultHelper.errorResult(2008, SignDataResult.class) : textSign(xContent, accountId, null, key);
    }

    @Override
    public SignDataResult localTextSign(String message) {
        return localTextSign(message, null);
    }

    /** Signed with the project's own certificate. */
    @Override
    public SignDataResult localTextSign(String message, String signInfo) {
        return textSign(message, null, signInfo, null);
    }

    @Override
    public SignDataResult localSafeTextSign(String message, String accountId, String signInfo) {
        return textSign(message, accountId, signInfo, null);
    }

    /**
     * Creates a sign log, then the platform signs the SHA-256 of the UTF-8 text (Base64) with the
     * account's certificate, or the project's when there is no account, and answers a detached CMS.
     */
    private SignDataResult textSign(String message, String accountId, String signInfo, String code) {
        try {
            CreateSignLogResult signLog = createSignLog();
            if (signLog.getErrCode() != 0) {
                return ResultHelper.copyError(signLog, SignDataResult.class);
            }
            HashSignModel model = (HashSignModel) ModelType.HashSign.model();
            model.setHash(Base64Util.encode(MessageDigest.getInstance("SHA-256").digest(message.getBytes(StandardCharsets.UTF_8))));
            model.setAccountId(accountId);
            model.setType(HashoriginType.TEXT);
            model.setCode(code);
            model.setSignInfo(signInfo);
            SignResultBean signResult = JsonHelper.toBean(ServiceAdapter.getInstance().execute(model), SignResultBean.class);
            if (signResult.getErrCode() != 0) {
                LOGGER.error("text sign failed.errCode:{} msg:{}", signResult.getErrCode(), signResult.getMsg());
                return ResultHelper.copyError(signResult, SignDataResult.class);
            }
            SignDataResult result = new SignDataResult();
            result.setSignResult(signResult.getSignResult());
            result.setContent(message);
            return result;
        } catch (EsignException e) {
            return ResultHelper.exceptionResult(e, SignDataResult.class);
        } catch (Exception e) {
            LOGGER.error("text sign failed.", e);
            return ResultHelper.unexpectedResult(e, SignDataResult.class);
        }
    }

    /** Valid when the Base64 CMS signature ('*' for '+') verifies over the UTF-8 text; the cert is its first signer's. */
    @Override
    public VerifySignResult verifySignResult(String xContent, String signature) {
        try {
            a verify = new a(xContent.getBytes(StandardCharsets.UTF_8), Base64Util.decode(signature.replace('*', '+')), SecurityProvider.Default);
            VerifySignResult result = new VerifySignResult();
            result.setValidate(verify.b());
            result.setCert(Convertor.convert(verify));
            return result;
        } catch (Exception e) {
            LOGGER.error("verify sign result failed.", e);
            return ResultHelper.unexpectedResult(e, VerifySignResult.class);
        }
    }

    @Override
    public GetSignDetailResult getSignDetail(String transactionNumber) {
        try {
            GetSignDetailModel model = (GetSignDetailModel) ModelType.GetSignDetail.model();
            model.setSignServiceId(transactionNumber);
            GetSignDetailResult result = JsonHelper.fromJson(ServiceAdapter.getInstance().execute(model), GetSignDetailResult.class);
            if (0 != result.getErrCode()) {
                LOGGER.error("getSignDetail failed.errCode:{},errMsg:{}", result.getErrCode(), result.getMsg());
                return ResultHelper.copyError(result, GetSignDetailResult.class);
            }
            return result;
        } catch (EsignException e) {
            return ResultHelper.exceptionResult(e, GetSignDetailResult.class);
        } catch (Exception e) {
            LOGGER.error("getSignDetail failed.", e);
            return ResultHelper.unexpectedResult(e, GetSignDetailResult.class);
        }
    }
}
