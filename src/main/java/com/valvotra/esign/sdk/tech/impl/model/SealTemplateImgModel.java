/*
 * Request model for adding a seal image from a template. The constructor fixes the endpoint key
 * and POST method, and each setter writes one named property into the JSON body from getJson().
 */
package com.valvotra.esign.sdk.tech.impl.model;

import esign.utils.constant.type.Color;
import esign.utils.constant.type.Template;
import esign.utils.httpclient.Method;
import esign.utils.modeladapter.model.c;

public class SealTemplateImgModel extends c {

    public SealTemplateImgModel() {
        super("techAddTempSealUrlNew", Method.Post);
    }

    public void setAccountId(String accountId){
        this.getJson().addProperty("accountId", accountId);
    }

    /**
     * Sends the template's disc() text and the color's getColor() value, so both arguments must be
     * non-null.
     */
    public void setTemplateType(Template type){
        this.getJson().addProperty("templateType", type.disc());
    }

    public void setColor(Color color){
        this.getJson().addProperty("color", color.getColor());
    }

    /**
     * hText and qText are added as given, with no checks on length or null.
     */
    public void setHText(String hText){
        this.getJson().addProperty("hText", hText);
    }

    public void setQText(String qText){
        this.getJson().addProperty("qText", qText);
    }
}
