/*
 * Produces seals and event certificates for accounts. For template seals and event certificates, a
 * request model is taken from ModelType and filled, ServiceAdapter executes it, and the JSON
 * answer is parsed into the result type. A non-zero errCode is logged and copied into an error
 * result. Temporary seals are delegated to a new TemplateSealServiceImpl. Picture seals are
 * decoded and recoloured locally in stamp, with no platform call. templateSeal, addEventCert and
 * stamp catch exceptions and report them through result objects. They use 1025 for an empty
 * account id, and stamp and addTempStamp use 1037 for a missing or unreadable picture.
 */
package com.valvotra.esign.sdk.tech.service.impl;

import com.google.gson.JsonObject;
import com.valvotra.esign.sdk.tech.bean.GraphicsBean;
import com.valvotra.esign.sdk.tech.bean.result.AddSealResult;
import com.valvotra.esign.sdk.tech.bean.result.EventCertResult;
import com.valvotra.esign.sdk.tech.bean.seal.OrganizeTemplateType;
import com.valvotra.esign.sdk.tech.bean.seal.PersonTemplateType;
import com.valvotra.esign.sdk.tech.bean.seal.SealColor;
import com.valvotra.esign.sdk.tech.impl.model.AddDigestEventCertModel;
import com.valvotra.esign.sdk.tech.impl.model.ModelType;
import com.valvotra.esign.sdk.tech.impl.model.SealTemplateImgModel;
import com.valvotra.esign.sdk.tech.service.SealService;
import com.valvotra.esign.sdk.tech.v3.service.impl.TemplateSealServiceImpl;
import com.valvotra.tech.sdk.adapter.ServiceAdapter;
import com.valvotra.tech.sdk.utils.ImageUtils;

import esign.utils.JsonHelper;
import esign.utils.TextUtil;
import esign.utils.bean.ResultHelper;
import esign.utils.constant.type.Template;
import esign.utils.exception.ErrorType;
import esign.utils.exception.ServiceException;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Template seals and event certificates come from the platform, the others are drawn locally.
 */
public class SealServiceImpl implements SealService {

    /**
     * Static, so the static stamp helper can log read failures with it as well.
     */
    private static Logger logger = LoggerFactory.getLogger(SealServiceImpl.class);

    /** devId is ignored; this delegates to addTemplateSeal(accountId, templateType, sealColor). */
    @Override
    @Deprecated
    public AddSealResult addTemplateSeal(String devId, String accountId, PersonTemplateType templateType, SealColor sealColor) {
        return addTemplateSeal(accountId, templateType, sealColor);
    }

    /** devId is ignored; this delegates to addTemplateSeal(organizeId, templateType, sealColor, hText, qText). */
    @Override
    @Deprecated
    public AddSealResult addTemplateSeal(String devId, String organizeId, OrganizeTemplateType templateType,
            SealColor sealColor, String hText, String qText) {
        return addTemplateSeal(organizeId, templateType, sealColor, hText, qText);
    }

    @Override
    public AddSealResult addTemplateSeal(String accountId, PersonTemplateType templateType, SealColor sealColor) {
        // Person templates carry no extra text lines, so hText and qText are passed as null.
        return templateSeal(accountId, templateType.template(), sealColor, null, null);
    }

    @Override
    public AddSealResult addTemplateSeal(String organizeId, OrganizeTemplateType templateType, SealColor sealColor,
            String hText, String qText) {
        // Organize templates pass hText and qText through unchanged; null or empty text is not
        // checked here.
        return templateSeal(organizeId, templateType.template(), sealColor, hText, qText);
    }

    /** The platform draws the seal with the account's name, red for a null colour, and answers it as sealData. */
    private AddSealResult templateSeal(String accountId, Template template, SealColor sealColor, String hText,
            String qText) {
        // An empty id ends the call with 1025 before any request is built or sent.
        if (TextUtil.isEmpty(accountId)) {
            return ResultHelper.errorResult(1025, AddSealResult.class);
        }
        try {
            // This cast relies on SealTempImg producing a SealTemplateImgModel. Any other type
            // would raise a ClassCastException, which the generic catch turns into an
            // unexpected-error result.
            SealTemplateImgModel model = (SealTemplateImgModel) ModelType.SealTempImg.model();
            model.setAccountId(accountId);
            model.setTemplateType(template);
            // A null colour falls back to red, so a colour is always set on the request.
            model.setColor((null == sealColor ? SealColor.RED : sealColor).color());
            model.setHText(hText);
            model.setQText(qText);
            // A ServiceException thrown by the call is mapped by exceptionResult below, and any
            // other exception by unexpectedResult.
            JsonObject callResult = ServiceAdapter.getInstance().execute(model);
            AddSealResult result = JsonHelper.fromJson(callResult, AddSealResult.class);
            // Only errCode 0 returns the parsed answer as it is; any other code is logged first.
            if (0 == result.getErrCode()) {
                return result;
            }
            logger.error("add template seal failed.errCode:{},errMsg:{}.", result.getErrCode(), result.getMsg());
            // The failing answer is passed through copyError rather than returned directly.
            return ResultHelper.copyError(result, AddSealResult.class);
        } catch (ServiceException exception) {
            return ResultHelper.exceptionResult(exception, AddSealResult.class);
        } catch (Exception exception) {
            return ResultHelper.unexpectedResult(exception, AddSealResult.class);
        }
    }

    /** devId is ignored; the platform makes an event certificate for accountId and answers its certId. */
    @Override
    @Deprecated
    public EventCertResult addEventCert(String devId, String accountId) {
        // Same guard as templateSeal: an empty id gives 1025 without a request.
        if (TextUtil.isEmpty(accountId)) {
            return ResultHelper.errorResult(1025, EventCertResult.class);
        }
        try {
            // As in templateSeal, the cast relies on AddDigestEventCert yielding this model type.
            AddDigestEventCertModel model = (AddDigestEventCertModel) ModelType.AddDigestEventCert.model();
            model.setAccountId(accountId);
            JsonObject callResult = ServiceAdapter.getInstance().execute(model);
            EventCertResult result = JsonHelper.fromJson(callResult, EventCertResult.class);
            if (0 == result.getErrCode()) {
                return result;
            }
            logger.error("add event cert failed.errCode:{},errMsg:{}.", result.getErrCode(), result.getMsg());
            return ResultHelper.copyError(result, EventCertResult.class);
        } catch (ServiceException exception) {
            return ResultHelper.exceptionResult(exception, EventCertResult.class);
        } catch (Exception exception) {
            return ResultHelper.unexpectedResult(exception, EventCertResult.class);
        }
    }

    /** developerId is ignored; signText is the round text, head the hText and waterText the qText, drawn locally. */
    @Override
    @Deprecated
    public AddSealResult addTemporarySeal(String developerId, String organizeId, OrganizeTemplateType organizeType,
            SealColor signColor, String head, String waterText, String signText) {
        // An empty organizeId gives 1025. Otherwise organizeId is not used further, and the
        // arguments are reordered for the template service as signText, head, waterText.
        return TextUtil.isEmpty(organizeId) ? ResultHelper.errorResult(1025, AddSealResult.class)
                : new TemplateSealServiceImpl().createOfficialTemplateSeal(organizeType, signText, head, waterText, signColor);
    }

    /** developerId and the credentials are ignored; the personal seal of signName, drawn locally. */
    @Override
    @Deprecated
    public AddSealResult addTemporarySeal(String developerId, String accountId, PersonTemplateType signType,
            SealColor signColor, String signName, String credentials, String credentialsNo) {
        // accountId is only checked for emptiness; the drawn seal's text is signName alone.
        return TextUtil.isEmpty(accountId) ? ResultHelper.errorResult(1025, AddSealResult.class)
                : new TemplateSealServiceImpl().createPersonalTemplateSeal(signType, signName, signColor);
    }

    /** developerId is ignored; bean's Base64 picture becomes the seal in bean's seal colour. */
    @Override
    @Deprecated
    public AddSealResult addTempStamp(String developerId, String account, GraphicsBean bean) {
        // A null bean yields 1037 before the account is checked. The bean's image is Base64, so
        // filePath goes in as null.
        return null == bean ? ResultHelper.errorResult(1037, AddSealResult.class)
                : stamp(account, null, bean.getImage(), bean.getSealColor());
    }

    /** devId is ignored; the picture at filePath becomes the seal in sealColor. */
    @Override
    @Deprecated
    public AddSealResult addFileSeal(String devId, String accountId, String filePath, SealColor sealColor) {
        // A non-null filePath makes stamp read the file, and base64 stays null.
        return stamp(accountId, filePath, null, sealColor);
    }

    /** developerId and sealKey are ignored; the picture at filePath becomes the seal in sealColor. */
    @Override
    @Deprecated
    public AddSealResult addFileSeal(String developerId, String organizeId, String filePath, SealColor sealColor, String sealKey) {
        return stamp(organizeId, filePath, null, sealColor);
    }

    /** developerId is ignored; merchantSn is the Base64 seal picture, drawn in sealColor. */
    @Override
    @Deprecated
    public AddSealResult addFileSeal(String developerId, String organizeId, SealColor sealColor, String merchantSn) {
        // Passing filePath as null makes stamp decode merchantSn as Base64.
        return stamp(organizeId, null, merchantSn, sealColor);
    }

    /** The picture at filePath, else in base64, binarized in the seal colour (red for null); an unknown one gives 1037. */
    private static AddSealResult stamp(String accountId, String filePath, String base64, SealColor sealColor) {
        // Checked first, so an empty id gives 1025 even when the picture is also missing.
        if (TextUtil.isEmpty(accountId)) {
            return ResultHelper.errorResult(1025, AddSealResult.class);
        }
        try {
            // filePath wins whenever it is non-null, and base64 is decoded only when the path is
            // null. A file that cannot be read throws IOException, which is handled below as a
            // read error.
            byte[] picture = null == filePath ? ImageUtils.decodeBase64(base64) : Files.readAllBytes(Paths.get(filePath));
            // A null picture and a null from readImage both end in 1037.
            BufferedImage image = null == picture ? null : ImageUtils.readImage(picture);
            if (null == image) {
                return ResultHelper.errorResult(1037, AddSealResult.class);
            }
            // The binarized copy is recoloured in place by the loops below.
            BufferedImage seal = ImageUtils.binarize(image);
            // The mask drops the alpha byte and keeps the 24-bit colour. For example, an ARGB
            // value of 0xFF123456 becomes 0x123456.
            int rgb = (null == sealColor ? SealColor.RED : sealColor).color().toAwt().getRGB() & 0xFFFFFF;
            for (int x = 0; x < seal.getWidth(); x++) {
                for (int y = 0; y < seal.getHeight(); y++) {
                    // Each pixel keeps its alpha byte and takes the seal colour. For example, a
                    // pixel 0x80ABCDEF with colour 0x123456 becomes 0x80123456.
                    seal.setRGB(x, y, (seal.getRGB(x, y) & 0xFF000000) | rgb);
                }
            }
            AddSealResult result = new AddSealResult();
            // The recoloured image is returned as PNG data, and no platform call is made.
            result.setSealData(ImageUtils.encodeImage(seal, "png"));
            return result;
        } catch (IOException exception) {
            logger.error("read seal picture failed.", exception);
            // Reported as a file-read error that names filePath; the path is null when the picture
            // came from Base64.
            return ResultHelper.exceptionResult(ErrorType.FILE_READ_ERROR.exceptionWithArgs(filePath),
                    AddSealResult.class);
        } catch (Exception exception) {
            // Any other exception becomes the unexpected-error result rather than propagating to
            // the caller.
            return ResultHelper.unexpectedResult(exception, AddSealResult.class);
        }
    }
}
