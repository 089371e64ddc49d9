/*
 * Builds a POST request model for the techGetFileSystemUrl operation, gathering a file's metadata
 * as JSON properties. Each setter writes one property into the JSON held by the base class c, and
 * the enum-typed setters turn their arguments into plain values first.
 */
package com.valvotra.esign.sdk.tech.impl.model;

import com.valvotra.esign.sdk.tech.impl.constants.StoreType;
import com.valvotra.tech.sdk.oss.OssServerType;

import esign.utils.httpclient.Method;
import esign.utils.modeladapter.model.c;

public class  GetFileSystemUrlModel extends c {
    public GetFileSystemUrlModel() {
        super("techGetFileSystemUrl", Method.Post);
    }

    public void setMd5(String md5) {
        this.getJson().addProperty("md5", md5);
    }

    public void setContentType(String contentType) {
        this.getJson().addProperty("contentType", contentType);
    }

    public void setFileName(String fileName) {
        this.getJson().addProperty("fileName", fileName);
    }

    /**
     * Stores the server type's getValue() result, not the enum itself, under agentType.
     */
    public void setAgentType(OssServerType serverType) {
        this.getJson().addProperty("agentType", serverType.getValue());
    }

    public void setProjectId(String projectId) {
        this.getJson().addProperty("projectId", projectId);
    }

    /**
     * Only the numeric type from the constant's StoreParam is sent, so Tsign sends 0.
     */
    public void setStoreType(StoreType storeType) {
        this.getJson().addProperty("storeType", storeType.store().getType());
    }

    public void setContentLength(int contentLength) {
        this.getJson().addProperty("contentLength", contentLength);
    }
}
