/*
 * Result subtype that carries a seal image as raw bytes alongside the fields inherited from
 * Result.
 */
package com.valvotra.esign.sdk.tech.v3.service.bean;

import com.valvotra.esign.sdk.tech.bean.result.Result;

/**
 * 印章数据结果
 */
public class SealDataResult extends Result {

	private byte[] sealData;

	public byte[] getSealData() {
		return sealData;
	}

	public void setSealData(byte[] sealData) {
		this.sealData = sealData;
	}
	
}
