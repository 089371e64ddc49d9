/*
 * Signs a PDF, given as a file path or a byte stream, through a hash-signing service and records a
 * sign log for it. signPdfFile drives the flow. It validates the request, may stamp an image onto
 * the source, opens a PdfSigner and normalises the seal image, then hands off to signDocument.
 * signDocument registers a sign detail, lets PdfSigner call HashSignCallback whenever a hash must
 * be signed, closes certificate-based signing and saves the log. A SignContext carries per-request
 * flags and the resulting sign service id between the two. Helper checks return numeric codes with
 * 0 as success, while signDocument throws EsignException, which signPdfFile turns into a
 * FileDigestSignResult.
 */
package com.valvotra.esign.sdk.tech.service.impl;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.WriterException;
import com.valvotra.esign.sdk.tech.bean.PosBean;
import com.valvotra.esign.sdk.tech.bean.SignLogRefsBean;
import com.valvotra.esign.sdk.tech.bean.SignPDFDocBean;
import com.valvotra.esign.sdk.tech.bean.result.CreateSignDetailResult;
import com.valvotra.esign.sdk.tech.bean.result.CreateSignLogResult;
import com.valvotra.esign.sdk.tech.bean.result.FileDigestSignResult;
import com.valvotra.esign.sdk.tech.bean.result.Result;
import com.valvotra.esign.sdk.tech.impl.bean.output.SignLogResult;
import com.valvotra.esign.sdk.tech.impl.bean.output.SignResultBean;
import com.valvotra.esign.sdk.tech.impl.checker.ParametersValidator;
import com.valvotra.esign.sdk.tech.impl.constants.HashoriginType;
import com.valvotra.esign.sdk.tech.impl.constants.SignType;
import com.valvotra.esign.sdk.tech.impl.convertor.Convertor;
import com.valvotra.esign.sdk.tech.impl.model.CreateSignDetailModel;
import com.valvotra.esign.sdk.tech.impl.model.CreateSignLogModel;
import com.valvotra.esign.sdk.tech.impl.model.HashSignModel;
import com.valvotra.esign.sdk.tech.impl.model.HashSignModel3rdModel;
import com.valvotra.esign.sdk.tech.impl.model.ModelType;
import com.valvotra.esign.sdk.tech.impl.model.ShortHashSignFinishedNewModel;
import com.valvotra.esign.sdk.tech.impl.model.ShortHashSignModel;
import com.valvotra.esign.sdk.tech.impl.model.SignLogNewModel;
import com.valvotra.esign.sdk.tech.impl.model.SimpleHashSignModel;
import com.valvotra.esign.sdk.tech.impl.model.TsaModel;
import com.valvotra.esign.sdk.tech.service.InnnerServiceUtil;
import com.valvotra.esign.sdk.tech.v3.sign.ShowImageHelper;
import com.valvotra.esign.sdk.tech.v3.util.TempFileUtil;
import com.valvotra.tech.sdk.adapter.ServiceAdapter;
import com.valvotra.tech.sdk.constants.GlobalConfig;
import com.valvotra.tech.sdk.settings.SettingsManager;
import com.valvotra.tech.sdk.utils.ImageUtils;
import com.valvotra.tech.sdk.utils.QrCodeSealUtil;
import com.valvotra.tgpdfsign.sign.PdfSigner;
import com.valvotra.tgpdfsign.sign.SignPosition;

import esign.util.constant.DateFormats;
import esign.utils.JsonHelper;
import esign.utils.StringUtil;
import esign.utils.bean.ResultFactory;
import esign.utils.exception.EsignException;
import esign.utils.exception.SdkError;
import esign.utils.httpclient.HttpConfig;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PdfSignServiceImpl {
	/**
	 * Type tag passed to PdfSigner.openStream when the document is supplied as bytes rather than a
	 * path.
	 */
	private static final String STREAM_TYPE = "stream";
	
	@SuppressWarnings("unused")
	private String signServiceId;
    /**
     * Upper bound used by calcSealWidth when the caller gives no width: the seal takes the image's
     * longer side but never more than this.
     */
    private final static float MAX_SEAL_WIDTH = 159;
    private static final Logger LOGGER = LoggerFactory.getLogger(PdfSignServiceImpl.class);
    private final static float DEFAULT_POS_X = 5;
    private final static float DEFAULT_POS_Y = 5;
    /**
     * Width returned by calcSealWidth when there is no seal, and the width set by defaultPosBean.
     */
    private final static float MIN_SEAL_WIDTH = 2;
    private final static String DEFAULT_POS_PAGE = "1";
    /**
     * Code 0 marks success in every service result and helper check in this class; any other value
     * is an error code.
     */
    private final static int SUCCESS_CODE = 0;

    protected String getSignServiceId() {
    	return signServiceId;
    }
    /**
     * Per-request state shared by signPdfFile and signDocument, and across calls when a caller
     * reuses one instance: signDocument fills the code-check flags and the intent sign log
     * reference only while they are unset, and stores the sign service id after the log is saved.
     */
    protected class SignContext {
    	/**
    	 * True once a signing attempt has reached the hash-sign service; copied from
    	 * HashSignCallback.isSigned and then left alone on later calls with the same context.
    	 */
    	private boolean codeVerify = false;
    	private String intendSignLogRef;
   	 	/**
   	 	 * True only if that attempt came back with success, copied from
   	 	 * HashSignCallback.isFinished.
   	 	 */
   	 	private boolean codeRight = false;
   	 	/**
   	 	 * Selects the plain hash-sign request in HashSignCallback, which sends no code, mobile or
   	 	 * certificate id.
   	 	 */
   	 	private boolean simple;
   	 	private String signServiceId;
   	 	private boolean personal;
		public String getIntendSignLogRef() {
			return intendSignLogRef;
		}
		public void setIntendSignLogRef(String intendSignLogRef) {
			this.intendSignLogRef = intendSignLogRef;
		}
		public boolean isCodeVerify() {
			return codeVerify;
		}
		public void setCodeVerify(boolean codeVerify) {
			this.codeVerify = codeVerify;
		}
		public boolean isCodeRight() {
			return codeRight;
		}
		public void setCodeRight(boolean codeRight) {
			this.codeRight = codeRight;
		}
		public boolean isSimple() {
			return simple;
		}
		public void setSimple(boolean isSimple) {
			this.simple = isSimple;
		}
		public String getSignServiceId() {
			return signServiceId;
		}
		public void setSignServiceId(String signServiceId) {
			this.signServiceId = signServiceId;
		}
		public boolean isPersonal() {
			return personal;
		}
		public void setPersonal(boolean personal) {
			this.personal = personal;
		}
    }
       
    /**
     * Bridge that PdfSigner calls whenever it needs a hash signed: it picks one of four request
     * models, sends the hash to the service and keeps the returned signature, the hash and the
     * intent log references for signDocument to write into the sign log afterwards.
     */
    protected class HashSignCallback implements PdfSigner.HashSigner {
        private String certId;
        private String pendingCode;
        private String mobile;
        private String signResult;
        private String digest;
        private SignLogRefsBean intendSignLogRefs;
        private boolean signed = false;
        private boolean finished = false;
        private boolean simple = false;
        private String signServiceId;

        /**
         * certId and mobile choose the request model in signHashWithCode; signServiceId ties each
         * request to the sign detail created by signDocument.
         */
        public HashSignCallback(String certId, String mobile, String signServiceId) {
            this.certId = certId;
            this.mobile = mobile;
            this.signServiceId = signServiceId;
        }

        /**
         * Certificate-only form: mobile and signServiceId stay null, so the service id is sent
         * unset.
         */
        public HashSignCallback(String certId) {
            this(certId, null, null);
        }

        @Override
        public int signHash(String account, String hash) throws EsignException {
            // Same request as signHashWithCode without a code, so the code-carrying models are
            // sent with a null code.
            return signHashWithCode(account, hash, null);
        }

        @Override
        public int signHashWithCode(String account, String hash, String pendingCode) throws EsignException {
            JsonObject resultPack;
            // Branch order matters: simple wins over everything; otherwise an empty certId sends
            // an account hash sign, using the mobile variant when a mobile is given, and a
            // non-empty certId sends a short hash sign bound to that certificate. For example,
            // certId empty with mobile set builds HashSignModel3rdModel.
            if (simple) {
            	SimpleHashSignModel accountHashSignModel = (SimpleHashSignModel) ModelType.SimpleHashSign.model();
            	accountHashSignModel.setHash(hash);
            	accountHashSignModel.setAccountId(account);
            	accountHashSignModel.setType(HashoriginType.PDF);
            	accountHashSignModel.setSignServiceId(signServiceId);
            	
            	resultPack = ServiceAdapter.getInstance().execute(accountHashSignModel);
            } else if (StringUtil.isEmpty(certId)) {
                if (StringUtil.isEmpty(mobile)) {
                	HashSignModel accountHashSignModel = (HashSignModel) ModelType.HashSign.model();
                	accountHashSignModel.setHash(hash);
                	accountHashSignModel.setAccountId(account);
                	accountHashSignModel.setType(HashoriginType.PDF);
                	accountHashSignModel.setCode(pendingCode);
                	accountHashSignModel.setSignServiceId(signServiceId);
                	
                    resultPack = ServiceAdapter.getInstance().execute(accountHashSignModel);
                } else {
                	HashSignModel3rdModel accountHashSignModel = (HashSignModel3rdModel) ModelType.HashSignModel3rd.model();
                	accountHashSignModel.setHash(hash);
                	accountHashSignModel.setAccountId(account);
                	accountHashSignModel.setType(HashoriginType.PDF);
                	accountHashSignModel.setCode(pendingCode);
                	accountHashSignModel.setMobile(mobile);
                	accountHashSignModel.setSignServiceId(signServiceId);
                    resultPack = ServiceAdapter.getInstance().execute(accountHashSignModel);
                }
            } else {
            	ShortHashSignModel accountHashSignModel = (ShortHashSignModel) ModelType.ShortHashSign.model();
            	accountHashSignModel.setHash(hash);
            	accountHashSignModel.setAccountId(account);
            	accountHashSignModel.setType(HashoriginType.PDF);
            	accountHashSignModel.setCode(pendingCode);
            	accountHashSignModel.setCertId(certId);
            	accountHashSignModel.setSignServiceId(signServiceId);
                resultPack = ServiceAdapter.getInstance().execute(accountHashSignModel);
            }
            
            SignResultBean result = JsonHelper.toBean(resultPack, SignResultBean.class);
            // Set before the error check, so signed means a response came back at all while
            // finished below means it succeeded; signDocument copies both into SignContext even
            // when this method throws.
            signed = true;
            if (SUCCESS_CODE != result.getErrCode()) {
                LOGGER.error("sign hash faied.errCode:" + result.getErrCode() + " msg:" + result.getMsg());
                // Throwing here aborts the PdfSigner call; signDocument's finally block still
                // records the flags and closes the signer.
                throw SdkError.fromCode(result.getErrCode(), result.getMsg());
            } else {
                finished = true;
                signResult = result.getSignResult();
                intendSignLogRefs = result.getIntendSignLogRef();
                // The signed hash is kept as the document digest written to the sign log.
                digest = hash;
                this.pendingCode = null;
                return SUCCESS_CODE;
            }
        }

        public String getSignResult() {
            return signResult;
        }

        /**
         * Returns null rather than an empty JSON object when the service gave no references or a
         * reference without a data id, so saveSignLog then leaves the log refs unset.
         */
        public String getIntendSignLogRefsJson() {
            if (intendSignLogRefs != null && !StringUtil.isEmpty(intendSignLogRefs.getDataId())) {
                return new Gson().toJson(intendSignLogRefs);
            }
            return null;
        }

        public void setSimple(boolean isSimple) {
            this.simple = isSimple;
        }

        public String getDigest() {
            return digest;
        }

        public boolean isSigned() {
            return signed;
        }

        public boolean isFinished() {
            return finished;
        }

        public void setFinished(boolean finished) {
            this.finished = finished;
        }

    }

    // Adds the cached TSA nodes to the given list and returns the configured TSA url
    protected String loadTsaUrls(List<String> downgradeTsaUrls) throws EsignException {
        downgradeTsaUrls = downgradeTsaUrls == null ? new ArrayList<String>() : downgradeTsaUrls;

        ConcurrentHashMap<String, String> nodes = GlobalConfig.getTSA_SERVERS_MAP();
        if (null != nodes && !nodes.isEmpty()) {
            Iterator<Map.Entry<String, String>> nodeIterator = nodes.entrySet().iterator();
            while (nodeIterator.hasNext()) {
            	Map.Entry<String, String> node = nodeIterator.next();
                // Each cached node adds two entries, key first and then value, so a map holding
                // a→b yields [a, b].
                downgradeTsaUrls.add(node.getKey());
                downgradeTsaUrls.add(node.getValue());
            }
        }
        // The main TSA url comes from the TsaServer model; the list filled above is handed to
        // PdfSigner alongside it.
        TsaModel tsaModel = (TsaModel) ModelType.TsaServer.model();
        
        return tsaModel.getUrl();
    }

    /**
     * Creates the sign detail, signs through the callback and records the sign log, then returns
     * the signed bytes. The context must not be null: the success path calls setSignServiceId on
     * it. signer is closed once signing has run; signPdfFile closes it on every path.
     */
    protected byte[] signDocument(PdfSigner signer, final String account, final PosBean signPos, final SignType signType, final String fileName, final String code,
    		final String certId, final String mobile, SignContext signContext, String sealData, FileDigestSignResult result) throws EsignException {
        List<String> downgradeTsaUrls = new ArrayList<String>();

        // Filled by loadTsaUrls with the cached TSA nodes and passed to either signing call
        // together with the main url.
        String tsaUrl = loadTsaUrls(downgradeTsaUrls);

        HttpConfig config = ServiceAdapter.getInstance().getHttpConfig();
        // The signer uses the same proxy as the SDK's own HTTP client, taken from ServiceAdapter's
        // HttpConfig.
        signer.setProxy(config.getProxyHost(), config.getProxyPort());

        // A sign detail must exist first: its service id goes with every hash-sign request and the
        // log, and its view url becomes the detail link.
        final CreateSignDetailResult createSignDetailResult = createSignDetail();
        // An error code, or a success lacking either the service id or the view url, counts as
        // failure and is rethrown as SIGN_FAILED wrapping the service's code and message.
        if (SUCCESS_CODE != createSignDetailResult.getErrCode() || StringUtil.isEmpty(createSignDetailResult.getSignServiceId()) || StringUtil.isEmpty(createSignDetailResult.getViewSignDetailUrl())) {
            LOGGER.error("create sign detail failed.errCode:" + createSignDetailResult.getErrCode() + " msg:" + createSignDetailResult.getMsg());
            EsignException exception = new EsignException();
            exception.setErrCode(createSignDetailResult.getErrCode());
            exception.setErrMsg(createSignDetailResult.getMsg());
            throw SdkError.SIGN_FAILED.wrap(exception);
        } else {
        	HashSignCallback signCallback = new HashSignCallback(certId, mobile, createSignDetailResult.getSignServiceId());
            signCallback.setSimple(signContext.isSimple());
            int errCode;
            // Link of the form viewUrl?id=serviceId, so view url V and id 42 give V?id=42;
            // buildDetailUrl builds the same string for the signer.
            String url = MessageFormat.format("{0}?id={1}", createSignDetailResult.getViewSignDetailUrl(), createSignDetailResult.getSignServiceId());
            result.setSignDetailUrl(url);
            // A QR-code seal built from the PNG seal, the detail url and the service id replaces
            // the seal set by signPdfFile; if building it fails the error is only logged and the
            // earlier seal stays.
            if (signPos.isQrcodeSign()) {
            	try {
					String qrcodeSealData = QrCodeSealUtil.generateQrCodeSeal(sealData, url, createSignDetailResult.getSignServiceId(), signContext.isPersonal());
					signer.setSealData(qrcodeSealData);
				} catch (WriterException e) {
					LOGGER.error("generateQrCodeSeal error", e);	
			 	} catch (IOException e) {
			 		LOGGER.error("generateQrCodeSeal error", e);
			 	}
            }
            // Runs after the QR-code step, so when both flags are set the cancelling seal is the
            // one used.
            if (signPos.isCacellingSign()) {
                String cacellingSeal = InnnerServiceUtil.getCacellingSeal();
                signer.setSealData(cacellingSeal);
            }

            try {
                // Key signing passes the key and coordinates straight to the signer; every other
                // type goes through a SignPosition carrying page, x, y, sign type, time flag and
                // detail url.
                if (signType.equals(SignType.Key)) {
                    errCode = signer.signByKey(signPos.getKey(), signPos.getPosX(), signPos.getPosY(), account, signCallback, tsaUrl,
                            code, downgradeTsaUrls, signPos.isAddSignTime(), signPos.getWidth(),buildDetailUrl(createSignDetailResult));
                } else {
                	SignPosition signPDFInfo = new SignPosition();
                    signPDFInfo.setPosX(signPos.getPosX());
                    signPDFInfo.setPosY(signPos.getPosY());
                    signPDFInfo.setPosPage(signPos.getPosPage());
                    signPDFInfo.setSignType(signType.val());
                    signPDFInfo.setAddSignTime(signPos.isAddSignTime());
                    signPDFInfo.setDetailUrl(buildDetailUrl(createSignDetailResult));                 	
                    errCode = signer.signByPosition(signPDFInfo, account, signCallback, code, signPos.getWidth(), tsaUrl, downgradeTsaUrls);
                }
            } finally {
                // Runs even when signing throws, so the context learns whether the service was
                // reached and whether it succeeded; values already set by an earlier call with the
                // same context are kept.
                if (signContext != null) {
                	if (!signContext.isCodeVerify()) {
                		signContext.setCodeVerify(signCallback.isSigned());
                		signContext.setCodeRight(signCallback.isFinished());
                	}
                	if (StringUtil.isEmpty(signContext.getIntendSignLogRef())) {
                		signContext.setIntendSignLogRef(signCallback.getIntendSignLogRefsJson());
                	}
                }
                // Closed here whatever the outcome; signPdfFile closes it again in its own finally
                // block.
                signer.close();
            }
            
            // A non-zero code returned by the signer itself, without an exception, is rethrown
            // with that code as argument.
            if (errCode != SUCCESS_CODE) {
                throw SdkError.SIGN_FAILED.withArgs(errCode);
            }

            // Certificate-based signing needs a closing call to the service before the log is
            // saved; a failure there is wrapped as SIGN_FAILED.
            if (!StringUtil.isEmpty(certId)) {
                Result  regResult = finishShortHashSign(certId);
                if (regResult.getErrCode() != SUCCESS_CODE) {
                	EsignException exception = new EsignException();
                	exception.setErrCode(regResult.getErrCode());
                	exception.setErrMsg(regResult.getMsg());
                	throw SdkError.SIGN_FAILED.wrap(exception);
                }
            }

            // Prefers the reference in the context, which holds this call's callback value unless
            // an earlier call had already set one.
            String intendSignLogRefs = (signContext == null ?
                                            signCallback.getIntendSignLogRefsJson() : signContext
                                                    .getIntendSignLogRef());


            LOGGER.debug("start save signlog, time=" + DateFormats.DEFAULT_FORMAT.format(new Date()));
            // The digest and signature logged are those stored by the callback's last successful
            // response.
            SignLogResult signLogResult = saveSignLog(account, signCallback.getDigest(), signCallback.getSignResult(), fileName, certId, createSignDetailResult.getSignServiceId(), intendSignLogRefs);
            if (SUCCESS_CODE != signLogResult.getErrCode()) {
                throw SdkError.SAVE_SIGN_LOG_FAILED.withArgs(signLogResult.getErrCode(), signLogResult.getMsg());
            } else {
            	// Only on success does the service id reach the context, from where signPdfFile
            	// copies it into the result.
            	signContext.setSignServiceId(createSignDetailResult.getSignServiceId());
            }
            LOGGER.debug("end save signlog, time=" + DateFormats.DEFAULT_FORMAT.format(new Date()));
            LOGGER.debug("end sign local file, time=" + DateFormats.DEFAULT_FORMAT.format(new Date()));
            return signer.getSignedData();
        }
    }

    /**
     * Same viewUrl?id=serviceId string as the link in signDocument, built for the signer to embed.
     */
    private String buildDetailUrl(CreateSignDetailResult createSignDetailResult) {
        StringBuilder sb = new StringBuilder();
        sb.append(createSignDetailResult.getViewSignDetailUrl())
                .append("?id=")
                .append(createSignDetailResult.getSignServiceId());
        return sb.toString();
    }

    /**
     * Builds the SaveSignLogNew request from the signing outcome and the configured project id and
     * returns the parsed result; callers must check its error code themselves.
     */
    protected SignLogResult saveSignLog(String account, String digest, String signResult, String fileName, String certId, String signServiceId, String intendSignLogRefs) throws EsignException {
    	SignLogNewModel saveSignLogNewModel = (SignLogNewModel) ModelType.SaveSignLogNew.model();
    	saveSignLogNewModel.setUrl(saveSignLogNewModel.getUrl());
    	saveSignLogNewModel.setAccountId(account);
    	saveSignLogNewModel.setDocHash(digest);
    	saveSignLogNewModel.setSignInfo(signResult);
    	saveSignLogNewModel.setDocName(fileName);
    	saveSignLogNewModel.setThirdProjectId(SettingsManager.getInstance().getProjectConfig().getProjectId());
    	saveSignLogNewModel.setCertId(certId);
    	saveSignLogNewModel.setSignServiceId(signServiceId);
    	// Cert type is "0" when certId is empty and "2" otherwise.
    	saveSignLogNewModel.setCertType(StringUtil.isEmpty(certId) ? "0" : "2");
    	// Refs are set only when present, so an empty string is never sent.
    	if (!StringUtil.isEmpty(intendSignLogRefs)) {
    		saveSignLogNewModel.setSignLogRefs(intendSignLogRefs);
    	}
    	
    	JsonObject resultPack = ServiceAdapter.getInstance().execute(saveSignLogNewModel);
        return JsonHelper.toBean(resultPack, SignLogResult.class);
    }

    /**
     * Example: with no width given and a longer image side of 300, 159 is returned; with a side of
     * 100, 100; a given width of 50 stays 50; a null seal yields 2.
     */
    protected float calcSealWidth(String signSeal, final float width, final float imageWidth) throws EsignException {
        if (null == signSeal) {
            return MIN_SEAL_WIDTH;
        } else if (width <= 0) {
            if (MAX_SEAL_WIDTH > imageWidth) {
                return imageWidth;
            } else {
                return MAX_SEAL_WIDTH;
            }
        } else {
            return width;
        }
    }

    /**
     * Validates the base64 seal image and writes the computed width into signPos; an empty or null
     * seal passes untouched. Each decoding or reading problem, including malformed base64, is
     * reported as code 1037 rather than thrown.
     */
    protected int checkSealImage(String signSeal, final PosBean signPos) throws EsignException {
        if (!StringUtil.isEmpty(signSeal)) {
            float imageWidth;
            // The MIME decoder ignores line breaks and other characters outside the base64
            // alphabet, so wrapped base64 text decodes.
            Base64.Decoder decoder = Base64.getMimeDecoder();
            ByteArrayInputStream in = null;
            BufferedImage image = null;
            byte[] imageRaw;
            try {
                imageRaw = decoder.decode(signSeal);
                if (null == imageRaw || imageRaw.length <= 0) {
                    return 1037;
                }
                in = new ByteArrayInputStream(imageRaw);
                image = ImageIO.read(in);
                if (null == image) {
                    return 1037;
                }
                // The longer side is used, so a 120 by 300 portrait image counts as 300.
                if (image.getHeight() > image.getWidth()) {
                    imageWidth = image.getHeight();
                } else {
                    imageWidth = image.getWidth();
                }
                if (imageWidth <= 0) {
                    return 1037;
                }
                signPos.setWidth(calcSealWidth(signSeal, signPos.getWidth(), imageWidth));
            } catch (Exception e) {
                LOGGER.error("invalid image.", e);
                return 1037;
            }
        }
        return SUCCESS_CODE;
    }

    /**
     * Like the two methods below, turns any exception into a result object carrying an error code,
     * so callers test getErrCode instead of catching.
     */
    protected CreateSignLogResult createSignLog() {
        try {
        	CreateSignLogModel createSignLogModel = (CreateSignLogModel) ModelType.CreateSignLog.model();
            JsonObject resultPack = ServiceAdapter.getInstance().execute(createSignLogModel);
            return JsonHelper.toBean(resultPack, CreateSignLogResult.class);
        } catch (EsignException e) {
            return ResultFactory.fromException(e, CreateSignLogResult.class);
        } catch (Exception e) {
            return ResultFactory.fromThrowable(e, CreateSignLogResult.class);
        }
    }

    protected CreateSignDetailResult createSignDetail() {
        try {
        	CreateSignDetailModel model = (CreateSignDetailModel) ModelType.CreateSignDetail.model();
            JsonObject resultPack = ServiceAdapter.getInstance().execute(model);
            return JsonHelper.toBean(resultPack, CreateSignDetailResult.class);
        } catch (EsignException e) {
            return ResultFactory.fromException(e, CreateSignDetailResult.class);
        } catch (Exception e) {
            return ResultFactory.fromThrowable(e, CreateSignDetailResult.class);
        }
    }

    /**
     * Closes certificate-based signing for certId; signDocument calls it only when a certId was
     * given.
     */
    protected Result finishShortHashSign(String certId) {
        try {
        	ShortHashSignFinishedNewModel model = (ShortHashSignFinishedNewModel) ModelType.ShortSignHashFinishedNew.model();
        	model.setCertId(certId);
        	
            JsonObject resultPack = ServiceAdapter.getInstance().execute(model);
            return JsonHelper.toBean(resultPack, Result.class);
        } catch (EsignException e) {
            return ResultFactory.fromException(e, Result.class);
        } catch (Exception e) {
            return ResultFactory.fromThrowable(e, Result.class);
        }
    }

    /**
     * Key signing needs a key (2003 otherwise), every other type a page (1035), and Single needs a
     * page that parses as an integer, so "2" passes while "1-3" gives 1016. QR-code seals with
     * Multi or Edges throw instead of returning a code.
     */
    protected int checkSignParams(PosBean signPos, SignType signType) throws EsignException {
        if (signType == SignType.Key && StringUtil.isEmpty(signPos.getKey())) {
            return 2003;
        }
        if (signType != SignType.Key && StringUtil.isEmpty(signPos.getPosPage())) {
            return 1035;
        }
        if (signType.equals(SignType.Single)) {
            try {
                Integer.parseInt(signPos.getPosPage());
            } catch (Exception e) {
                LOGGER.error("single sign invalid pospage.posPage:" + signPos.getPosPage());
                return 1016;
            }
        }
        if (signPos.isQrcodeSign() && (SignType.Multi.equals(signType) || SignType.Edges.equals(signType))) {
            LOGGER.error("signType:{} ", signType);
        	throw SdkError.QRCODE_SIGN_NOT_SUPPORTED.exception();
        }
        return SUCCESS_CODE;
    }

    /**
     * Checks run in order and the first non-zero code is returned; a null argument gives 2008
     * before ParametersValidator or checkSignParams run.
     */
    protected int validateSignRequest(SignPDFDocBean signPdfFile, SignType signType, PosBean signPos) throws EsignException {
        if (signPdfFile == null || signType == null || signPos == null) {
            return 2008;
        }
        int errCode = ParametersValidator.validator(signPdfFile, signPos);
        if (errCode != SUCCESS_CODE) {
            return errCode;
        }
        errCode = checkSignParams(signPos, signType);
        if (errCode != SUCCESS_CODE) {
            return errCode;
        }
        return SUCCESS_CODE;
    }

    /**
     * Requires an account (1025 otherwise) and sets the position type from the sign type, 1 for
     * Key and 0 for all others; signPdfFile is not read.
     */
    protected int applyUserPosType(SignPDFDocBean signPdfFile, SignType signType, PosBean signPos, final String account) {
        if (StringUtil.isEmpty(account)) {
            return 1025;
        }
        if (SignType.Key.equals(signType)) {
            signPos.setPosType(1);
        } else {
            signPos.setPosType(0);
        }
        return SUCCESS_CODE;
    }

    /**
     * Code is checked before the account, so a request missing both returns 2008.
     */
    protected int checkCodeAndUser(SignPDFDocBean signPdfFile, SignType signType, PosBean signPos, final String account, final String code) {
        if (StringUtil.isEmpty(code)) {
            return 2008;
        }
        return applyUserPosType(signPdfFile, signType, signPos, account);
    }

    /**
     * Checks run in the order mobile (1021), code (2008), account (1025); only when all pass is
     * the position type set.
     */
    protected int checkMobileAndCode(SignPDFDocBean signPdfFile, SignType signType, PosBean signPos, final String account, final String code,
                                     final String mobile) {
        if (StringUtil.isEmpty(mobile)) {
            return 1021;
        }
        return checkCodeAndUser(signPdfFile, signType, signPos, account, code);
    }

    /**
     * Only certId is examined; the other arguments are not read.
     */
    protected int checkCertId(SignPDFDocBean signPdfFile, SignType signType, PosBean signPos, final String certId) {
        if (StringUtil.isEmpty(certId)) {
            return 2008;
        }
        return SUCCESS_CODE;
    }

    /**
     * Opens from the stream or from the source path depending on stream mode; a null signer
     * becomes an exception with 9007 for streams and 2005 for files.
     */
    protected PdfSigner openSigner(SignPDFDocBean signPdfFile) throws EsignException {
        PdfSigner signer;
        int errCode;
        if (signPdfFile.isStreamMode()) {
            signer = PdfSigner.openStream(STREAM_TYPE, signPdfFile.getStream(), signPdfFile.getOwnerPassword());
            errCode = 9007;
        } else {
            signer = PdfSigner.openFile(signPdfFile.getSrcFile(), signPdfFile.getOwnerPassword());
            errCode = 2005;
        }
        if (signer == null) {
            throw Convertor.convertException(errCode);
        }
        return signer;
    }

    /**
     * Same opening and error mapping as openSigner; this is the variant signPdfFile calls.
     */
    protected PdfSigner openSignerChecked(SignPDFDocBean signPdfFile) throws EsignException {
        PdfSigner signer;
        int errCode;
        if (signPdfFile.isStreamMode()) {
            signer = PdfSigner.openStream(STREAM_TYPE, signPdfFile.getStream(), signPdfFile.getOwnerPassword());
            errCode = 9007;
        } else {
            signer = PdfSigner.openFile(signPdfFile.getSrcFile(), signPdfFile.getOwnerPassword());
            errCode = 2005;
        }
        if (signer == null) {
            throw Convertor.convertException(errCode);
        }
        return signer;
    }

    /**
     * Fallback position: page "1", point (5, 5), position type 0 and the minimum width of 2.
     */
    protected PosBean defaultPosBean() {
        PosBean posBean = new PosBean();
        posBean.setPosPage(DEFAULT_POS_PAGE);
        posBean.setPosType(0);
        posBean.setPosX(DEFAULT_POS_X);
        posBean.setPosY(DEFAULT_POS_Y);
        posBean.setWidth(MIN_SEAL_WIDTH);
        return posBean;
    }

    /**
     * Default sign type for subclasses; checkSignParams requires an integer page for it.
     */
    protected final static SignType DEFAULT_SIGN_TYPE = SignType.Single;

    /**
     * Entry point for one signing request: each EsignException or other Exception is returned as a
     * FileDigestSignResult carrying its error code, with unexpected exceptions as code 10000.
     */
    protected FileDigestSignResult signPdfFile(SignPDFDocBean signPdfFile, PosBean signPos, SignType signType, final String signSeal, final String account, final String code,
                                               final String certId, final String mobile, SignContext signContext, boolean isPersonal) {
        FileDigestSignResult result = new FileDigestSignResult();
        PdfSigner signer = null;
        File showImageFile = null;
        try {

            int errCode = validateSignRequest(signPdfFile, signType, signPos);
            if (errCode != SUCCESS_CODE) {
                return ResultFactory.fromErrCode(errCode, FileDigestSignResult.class);
            }
            // Must run before the signer opens, because it may replace the source path or stream
            // with a copy that carries the shown image.
            showImageFile = applyShowImage(signPdfFile);
            signer = openSignerChecked(signPdfFile);
            // Also rewrites the width in signPos from the image size before signing uses it.
            errCode = checkSealImage(signSeal, signPos);
            if (errCode != SUCCESS_CODE) {
                return ResultFactory.fromErrCode(errCode, FileDigestSignResult.class);
            }
            // The seal is binarized and re-encoded as PNG; signDocument gets the same data as the
            // base of a QR-code seal.
            String sealData = convertSealToPng(signSeal);
            signer.setSealData(sealData);

            // A context is always present from here on, since signDocument writes the service id
            // into it after saving the log.
            if (signContext == null) {
                signContext = new SignContext();
            }
            signContext.setSimple(signPdfFile.isSimple());
            signContext.setPersonal(isPersonal);
            byte[] signStream = signDocument(signer, account, signPos, signType, signPdfFile.getFileName(), code, certId, mobile, signContext, sealData, result);
            // A null result from signing is reported as code 10000.
            if (signStream == null)
                return ResultFactory.fromError(10000, "Unkown system error: unkown seal type", true, FileDigestSignResult.class);

            String dstFile = signPdfFile.getDstFile();
            File newFile;
            // With a destination the signed PDF is written through the signer and only its path is
            // returned; without one the signed bytes go back in the result.
            if (!StringUtil.isEmpty(dstFile)) {
                newFile = saveSignedFile(dstFile, signer);
                result.setDstFilePath(newFile.getAbsolutePath());
            } else {
                result.setStream(signStream);
            }

            result.setSignServiceId(signContext.getSignServiceId());
        } catch (EsignException e) {
            return ResultFactory.fromException(e, FileDigestSignResult.class);
        } catch (Exception e) {
            LOGGER.error("sign pdf failed.", e);
            return ResultFactory.fromError(10000, e.getMessage(), true, FileDigestSignResult.class);
        } finally {
            // Closes the signer and removes the temp copy made by applyShowImage once signing has
            // finished or failed.
            if (signer != null) {
                signer.close();
            }
            if (showImageFile != null) {
                showImageFile.delete();
            }
        }
        return result;
    }

    /**
     * Empty input yields null, which is then set as seal data unchanged; otherwise the image is
     * decoded, binarized and re-encoded as PNG by ImageUtils.
     */
    private String convertSealToPng(String sealData) throws EsignException {
        try {
            if (StringUtil.isEmpty(sealData)) {
                return null;
            }
            BufferedImage image = ImageUtils.readImageFromBase64(sealData);
            image = ImageUtils.binarize(image);
            return ImageUtils.encodeImage(image, "png");
        } catch (IOException e) {
            throw new EsignException(e);
        }
    }

    /**
     * Acts only when the request asks to show an image and ShowImageHelper does not skip srcFile,
     * checked in both modes. Stream mode stamps the stream in place and returns null; file mode
     * writes a stamped temp copy, repoints srcFile to it and returns it so signPdfFile can delete
     * it. Any failure is wrapped as EsignException.
     */
    private File applyShowImage(SignPDFDocBean fileDigest) throws EsignException {
        if (fileDigest.isShowImage()) {
            try {
                if (ShowImageHelper.shouldSkip(fileDigest.getSrcFile())) {
                    return null;
                }
                if (fileDigest.isStreamMode()) {
                    fileDigest.setStream(ShowImageHelper.addImage(fileDigest.getStream(), fileDigest.getImage(), fileDigest.getImageShowWidth(), fileDigest.getImageShowHeight()));
                    return null;
                } else {
                    File dstFile = TempFileUtil.createTempFile("esign", ".pdf", fileDigest.getDstFile());
                    ShowImageHelper.addImageToFile(fileDigest.getSrcFile(), dstFile.getAbsolutePath(), fileDigest.getImage(),
                            fileDigest.getImageShowWidth(), fileDigest.getImageShowHeight());
                    fileDigest.setSrcFile(dstFile.getAbsolutePath());
                    return dstFile;
                }
            } catch (Exception e) {
                throw new EsignException(e);
            }
        }
        return null;
    }

    private File saveSignedFile(String dstFile, PdfSigner signer) throws EsignException {
        File newFile;
        File dstFileIns = new File(dstFile);
        // A path ending in the separator or naming an existing directory is a directory target, so
        // out/ gets a new esign*.pdf temp file while out/signed.pdf is used as named.
        boolean isDir = dstFile.endsWith(File.separator) || dstFileIns.isDirectory();
        // Fails with DIR_NOT_EXIST unless the directory, or for a file target its parent, already
        // exists.
        if ((isDir && dstFileIns.exists()) || (!isDir && dstFileIns.getAbsoluteFile().getParentFile().exists())) {
            // 目录已经存在
        } else {
        	throw SdkError.DIR_NOT_EXIST.exception();
        }
        try {
            newFile = isDir ? TempFileUtil.createTempFileInDir("esign", ".pdf", dstFileIns) : dstFileIns;
            if (!newFile.exists()) {
                // An existing target file is not rejected; it is passed to saveAs as it is.
                newFile.createNewFile();
            }
        } catch (IOException e) {
        	throw SdkError.CREATE_FILE_FAILED.exception();
        }

        // saveAs reporting false becomes code 2006.
        if (!signer.saveAs(newFile.getAbsolutePath())) {
            throw Convertor.convertException(2006);
        }
        return newFile;
    }
}
