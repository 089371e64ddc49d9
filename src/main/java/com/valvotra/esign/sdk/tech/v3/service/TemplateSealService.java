package com.valvotra.esign.sdk.tech.v3.service;

import com.valvotra.esign.sdk.tech.bean.result.AddSealResult;
import com.valvotra.esign.sdk.tech.bean.seal.OrganizeTemplateType;
import com.valvotra.esign.sdk.tech.bean.seal.PersonTemplateType;
import com.valvotra.esign.sdk.tech.bean.seal.SealColor;

/**
 * 模板印章：本地生成个人印章及企业公章图片
 */
public interface TemplateSealService {

    /**
     * @param type Personal seal template.
     * @param text Seal text, 2 to 18 characters after trimming.
     * @param color Seal color, red when null.
     * @return sealData: the Base64 PNG of the seal.
     */
    AddSealResult createPersonalTemplateSeal(PersonTemplateType type, String text, SealColor color);

    /**
     * @param type Official seal template.
     * @param roundText Text along the circle.
     * @param hText Horizontal text.
     * @param qText Text at the bottom (seal serial number).
     * @param color Seal color, red when null.
     * @return sealData: the Base64 PNG of the seal.
     */
    AddSealResult createOfficialTemplateSeal(OrganizeTemplateType type, String roundText, String hText,
            String qText, SealColor color);
}
