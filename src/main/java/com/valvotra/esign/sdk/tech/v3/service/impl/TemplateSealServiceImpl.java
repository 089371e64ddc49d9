/*
 * Draws personal and organisation seal images from built-in templates and returns them as
 * Base64-encoded PNG data in an AddSealResult. Each method first checks for a usable font: either
 * the bundled font library or the template's font installed on the system. It then validates the
 * text, fills a seal data bean and has the matching drawer render a BufferedImage, which is
 * encoded as PNG. Colour defaults to red when none is given. Validation failures and SdkExceptions
 * come back as results carrying an ErrorType code.
 */
package com.valvotra.esign.sdk.tech.v3.service.impl;

import com.valvotra.esign.sdk.tech.bean.result.AddSealResult;
import com.valvotra.esign.sdk.tech.bean.seal.OrganizeTemplateType;
import com.valvotra.esign.sdk.tech.bean.seal.PersonTemplateType;
import com.valvotra.esign.sdk.tech.bean.seal.SealColor;
import com.valvotra.esign.sdk.tech.v3.service.TemplateSealService;
import com.valvotra.esign.sdk.tech.v3.util.SealTextValidator;
import com.valvotra.seal.template.bean.OfficialSealData;
import com.valvotra.seal.template.bean.PersonalSealData;
import com.valvotra.seal.template.tools.OfficialSealDrawer;
import com.valvotra.seal.template.tools.PersonalSealDrawer;
import com.valvotra.seal.template.tools.Stamp;
import com.valvotra.seal.template.type.OfficialImageType;
import com.valvotra.seal.template.type.PersonalImageType;
import com.valvotra.seal.util.ImageHelper;
import com.valvotra.seal.util.LayoutHelper;
import com.valvotra.tech.sdk.utils.FontHelper;

import esign.utils.Base64Helper;
import esign.utils.StringHelper;
import esign.utils.bean.ResultHelper;
import esign.utils.exception.ErrorType;
import esign.utils.exception.SdkException;

import java.awt.image.BufferedImage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TemplateSealServiceImpl implements TemplateSealService {

    private static final Logger LOGGER = LoggerFactory.getLogger(TemplateSealServiceImpl.class);

    /**
     * Bounds for the trimmed personal seal text: "  A " trims to one character and gets
     * TEXT_ILLEGAL, while 19 characters gets TEXT_TOO_LONG.
     */
    private static final int MIN_TEXT_LENGTH = 2;

    private static final int MAX_TEXT_LENGTH = 18;

    @Override
    public AddSealResult createPersonalTemplateSeal(PersonTemplateType type,
            String text, SealColor color) {
        // 字库检查
        if (!Stamp.hasFontLibrary()
                && !FontHelper.isFontInstalled(type.getFontName())) {
            return ResultHelper.fromError(ErrorType.FONT_MISSING, AddSealResult.class);
        }

        // 参数检查
        if (StringHelper.isEmpty(text) || MIN_TEXT_LENGTH > text.trim().length()) {
            LOGGER.error("Person description text is illegal. text:{} ", text);
            return ResultHelper.fromError(ErrorType.TEXT_ILLEGAL,
                    AddSealResult.class);
        }
        String trimmedText = text.trim();
        if (trimmedText.length() > MAX_TEXT_LENGTH) {
            LOGGER.error("Person description text is illegal. text:{} ", text);
            return ResultHelper.fromError(ErrorType.TEXT_TOO_LONG,
                    AddSealResult.class);
        }

        // 参数检查：方形印章的字数须能排版
        if ((PersonTemplateType.SQUARE == type
                || PersonTemplateType.HWXKBORDER == type)
                && trimmedText.length() > 4
                && !LayoutHelper.canLayout(trimmedText.length())
                && !LayoutHelper.canLayout(trimmedText.length() + 1)
                && !LayoutHelper.canLayout(trimmedText.length() + 2)) {
            LOGGER.error("seal text is supported. text:{} ", text);
            return ResultHelper.fromError(ErrorType.TEXT_NOT_SUPPORTED,
                    AddSealResult.class);
        }

        PersonalSealData templateBean = new PersonalSealData();
        templateBean.setText(trimmedText);
        // The drawing type is derived from the template's template() value, not from the enum
        // itself.
        templateBean.setImageType(PersonalImageType.getImageTypeFromTemplate(type
                .template()));

        // 印章颜色，默认红色
        if (color != null) {
            templateBean.setColor(color.color());
        } else {
            templateBean.setColor(SealColor.RED.color());
        }

        try {
            BufferedImage img = PersonalSealDrawer
                    .draw(templateBean);

            byte[] imgBytes = ImageHelper
                    .toBytes("png", img);

            // 返回结果
            AddSealResult addSealResultBean = new AddSealResult();

            // Only sealData is set on the returned result, holding the Base64 form of the PNG
            // bytes.
            addSealResultBean.setSealData(Base64Helper.encode(imgBytes,
                    '\0'));

            return addSealResultBean;
        } catch (SdkException e) {
            return ResultHelper.fromException(
                    e, AddSealResult.class);
        }
    }

    @Override
    public AddSealResult createOfficialTemplateSeal(
            OrganizeTemplateType type, String roundText,
            String hText, String qText, SealColor color) {
        // 字库检查
        if (!Stamp.hasFontLibrary()
                && !FontHelper.isFontInstalled(type
                        .getFontName())) {
            return ResultHelper.fromError(ErrorType.FONT_MISSING,
                    AddSealResult.class);
        }

        try {
            // RECT templates are refused before any text validation or drawing.
            if (OrganizeTemplateType.RECT == type) {
                return ResultHelper.fromException(ErrorType.TEMPLATE_NOT_SUPPORTED.exception(),
                        AddSealResult.class);
            }
            // Unlike the personal seal, these texts are not trimmed here; any SdkException raised
            // by the validator ends in the catch below as a result.
            SealTextValidator.validate(roundText, hText, qText);

            // The parameter is reassigned so that the null case and the given-colour case share
            // the code below.
            if (color == null) {
                color = SealColor.RED;
            }

            OfficialImageType officialType = OfficialImageType
                    .getImageTypeFromTemplate(type.template());

            OfficialSealData sealData = new OfficialSealData();
            sealData.setRoundText(roundText);
            sealData.setColor(color.color());
            sealData.setQText(qText);
            sealData.setHText(hText);
            sealData.setImageType(officialType);

            BufferedImage image = OfficialSealDrawer.draw(sealData);
            byte[] imgStream = ImageHelper.toBytes("png", image);

            // 返回结果
            AddSealResult sealResult = new AddSealResult();

            // As with personal seals, the result holds only the Base64-encoded PNG in sealData.
            sealResult.setSealData(Base64Helper
                    .encode(imgStream, '\0'));

            return sealResult;
        } catch (SdkException e) {
            return ResultHelper.fromException(
                    e, AddSealResult.class);
        }

    }

}
