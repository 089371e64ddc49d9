/*
 * POST request model for techSaveSignedFile: docName and signer go into the JSON body, while the
 * file is attached as an extension, either as a String or as a byte array.
 */
package com.valvotra.esign.sdk.tech.impl.model;

import esign.utils.http.HttpExtendType;
import esign.utils.httpclient.Method;
import esign.utils.modeladapter.model.c;

public class SignedFileModel extends c{

	public SignedFileModel() {
		super("techSaveSignedFile", Method.Post);
	}

	public void setDocName(String docName){
		this.getJson().addProperty("docName", docName);
	}

	/**
	 * Joins the signers with commas, so {"a","b"} becomes "a,b"; an empty array sends an empty
	 * string.
	 */
	public void setSigners(String[] signer){
		StringBuilder sb = new StringBuilder();
		for(String item : signer){
			sb.append(item).append(',');
		}
		// drop the trailing separator
		if(signer.length > 0){
			sb.setLength(sb.length() - 1);
		}
		this.getJson().addProperty("signer", sb.toString());
	}

	public void setFile(String file){
		addExtend(HttpExtendType.FILE,"file",file);
	}

	public void setFile(byte[] data){
	    addExtend(HttpExtendType.FILE_STREAM,"file", data);   
    }
}
