package com.valvotra.esign.sdk.tech.service;

import com.valvotra.esign.sdk.tech.bean.GraphicsBean;
import com.valvotra.esign.sdk.tech.bean.result.AddSealResult;
import com.valvotra.esign.sdk.tech.bean.result.EventCertResult;
import com.valvotra.esign.sdk.tech.bean.seal.OrganizeTemplateType;
import com.valvotra.esign.sdk.tech.bean.seal.PersonTemplateType;
import com.valvotra.esign.sdk.tech.bean.seal.SealColor;

/**
 * 
 * Providing call interface all services including new, close seal, sign event_cert, temporary seal function
 * <p>
 * Seal class
 *
 */ 
public interface SealService {
	
	/**
	 * Create seal certificate (contains private key). At present, the class mainly will generate 2048 bits 
	 * 		certificate (within the digital certificate, including public key) and store in service. 
	 * 		"Fingerprint" in return is the unique identification key of SealId.
	 * 		<p>
	 * 		The same "accountId" can apply for multiple seals.
	 * @param devId Developer account number. 
	 * @param accountId Account number. 
	 * @param templateType Self-made seal of government category. 
	 * @param sealColor Seal color. 
	 * @return The result of the seal application. Successful:sealId, fingerprint; fail:error.
	 */ 
	@Deprecated
	AddSealResult addTemplateSeal(String devId, String accountId, PersonTemplateType templateType, SealColor sealColor);
	
	/**
	 * Hierarchical seal required certificate types. Seal an agency using relativity of enterprise account binding and sealing process.
	 * 		General standard Senior two-level government.
	 * @param devId Developer account number. 
	 * @param organizeId Enterprise account Number. 
	 * @param templateType Organization seal type.
	 * @param sealColor Seal Color. 
	 * @param hText Horizontal document.
	 * @param qText Seal serial number.   
	 * @return The result of the seal application. Successful:sealId, fingerprint; fail:error.
	 */
	@Deprecated
	AddSealResult addTemplateSeal(String devId, String organizeId, OrganizeTemplateType templateType, 
			SealColor sealColor, String hText, String qText);
	
	/**
	 * Document-based certificate type. Seal an agency using relativity of enterprise account binding and sealing process. 
	 * 		"Sealing pictures of file", at present, sealing pictures are limited to "JPG". 
	 * 		Requirements: White background, square, can not have excess parts.
	 * @param devId Developer account number. 
	 * @param accountId Account number. 
	 * @param filePath File path. 
	 * @param sealColor Seal color. 
	 * @return The result of the seal application.
	 */
	@Deprecated
	AddSealResult addFileSeal(String devId, String accountId, String filePath, SealColor sealColor);
	
	/**
	 * Apply event-level certificates. Certificates for legal representatives of enterprises and the transaction level of individuals.
	 * 		Only the free version of the SDK is supported. 
	 * 		Considering that this certificate is a special one (that is, without that application, 
	 * 		the legal representative's signature as well as the individual signature will pass verification), 
	 * 		the same person or enterprise, but service provider limit only one such seal. 
	 * @param devId Developer account number. 
	 * @param accountId Account Number. 
	 * @return Returns unique identifier for event-level credentials, and to be used for each signature.
	 * @see EventCertResult
	 */
	@Deprecated
	EventCertResult addEventCert(String devId, String accountId);
	
	/**
	 * Temporary seal
	 * <pre>
	 * 	Enterprise sealing (one-time transactional certificate, commonly known as temporary seal).
	 * 	The minimum representativeness of the current implementation platform is the account number, without the concept of seal.
	 * 	In essence, it is the verification of digital signatures.
	 * 	This method is not recommended in the new product, so it will not be described too much.
	 * </pre>
	 * @param developerId Developer account number 
	 * @param organizeId Organize account 
	 * @param organizeType Organize seal type 
	 * @param signColor Sign seal color 
	 * @param head Head text 
	 * @param waterText Water text 
	 * @return SealID result, operation code.
	 */
	@Deprecated
	AddSealResult addTemporarySeal(String developerId, String organizeId, OrganizeTemplateType organizeType, SealColor signColor,
			String head, String waterText, String signText);

	/**
	 * Personal sealing (one-time transaction certificate, commonly known as temporary sealing).
	 * <pre>
	 * 	The minimum representativeness of the current implementation platform is the account number, without the concept of seal.
	 * 	In essence, it is the verification of digital signatures.
	 * 	This method is not recommended in the new product, so it will not be described too much.
	 * </pre>
	 * @param developerId developer id 
	 * @param accountId account number 
	 * @param signType seal type 
	 * @param signColor Sign seal color 
	 * @param signName Person name or seal username 
	 * @param credentials identification type 
	 * @param credentialsNo Credentials Number 
	 * @return SealID result (only free SDK implementation), successful: seal File base64 encoding string 
	 */
	@Deprecated
	AddSealResult addTemporarySeal(String developerId, String accountId, PersonTemplateType signType, SealColor signColor,
			String signName, String credentials, String credentialsNo);
	
	/**
	 * Add graphic seal
	 * @param developerId
	 * @param account
	 * @param bean
	 * @return
	 */
	@Deprecated
	AddSealResult addTempStamp(String developerId, String account, GraphicsBean bean);
	
	/**
	 * Document-based certificate type.
	 * Enterprise account binding sealing process. "Sealing pictures of file", at present, sealing pictures are limited to "JPG". 
	 * 		Requirements: White background, square, can not have excess parts
	 * @param developerId Developer account number. 
	 * @param organizeId Enterprise Account Number. 
	 * @param filePath File path. 
	 * @param sealColor Seal Color. 
	 * @param sealKey Seal key value.
	 * @return The result of the seal application.
	 */
	@Deprecated
	AddSealResult addFileSeal(String developerId, String organizeId, String filePath, SealColor sealColor, String sealKey);

	
	/**
	 * Merge stamp for third party stamps. 
	 * According to the transfer file stream, the seal image information and the symbolic signature, 
	 * the seal image is placed at the location of the page corresponding to the signature according to the signature.
	 * @param developerId Developer account number.
	 * @param organizeId Enterprise Account Number.
	 * @param sealColor That certificates seal color.
	 * @return AddSealResult
	 * @deprecated
	 */
	@Deprecated
	AddSealResult addFileSeal(String developerId, String organizeId, SealColor sealColor, String merchantSn);
	
	/**
	 * Create a template seal for a personal account.
	 * @param accountId Account number.
	 * @param templateType Personal seal template type.
	 * @param sealColor Seal color.
	 * @return The result of the seal application.
	 */
	AddSealResult addTemplateSeal(String accountId, PersonTemplateType templateType, SealColor sealColor);
	
	/**
	 * Create a template seal for an enterprise account.
	 * @param organizeId Enterprise account number.
	 * @param templateType Organization seal type.
	 * @param sealColor Seal color.
	 * @param hText Horizontal text.
	 * @param qText Seal serial number.
	 * @return The result of the seal application.
	 */
	AddSealResult addTemplateSeal(String organizeId, OrganizeTemplateType templateType, SealColor sealColor,
			String hText, String qText);

}
