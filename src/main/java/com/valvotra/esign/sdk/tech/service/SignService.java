package com.valvotra.esign.sdk.tech.service;

import com.valvotra.esign.sdk.tech.bean.PosBean;
import com.valvotra.esign.sdk.tech.bean.SignIdentifyBean;
import com.valvotra.esign.sdk.tech.bean.SignPDFDocBean;
import com.valvotra.esign.sdk.tech.bean.SignSealBean;
import com.valvotra.esign.sdk.tech.bean.result.FileDigestSignResult;
import com.valvotra.esign.sdk.tech.bean.result.GetSignDetailResult;
import com.valvotra.esign.sdk.tech.bean.result.Result;
import com.valvotra.esign.sdk.tech.bean.result.SignDataResult;
import com.valvotra.esign.sdk.tech.bean.result.SignFileStreamResult;
import com.valvotra.esign.sdk.tech.bean.result.VerifyPdfResult;
import com.valvotra.esign.sdk.tech.bean.result.VerifySignResult;
import com.valvotra.esign.sdk.tech.impl.constants.SignType;

/**
 * 
 * Providing call interface all services including new, close seal, sign event_cert, temporary seal function
 * <p>
 * Signature class
 * <p>
 *
 */ 
public interface SignService {
	
	/**
	 * Sign the text data. The signed format is string. The signature algorithm is HmacSHA1-> Base64->.
	 * @param developerId Developer account number.
	 * @param content Data Content required to be signed.
	 * @return Return operation result, success: signature data, plaintext.
	 * @see SignDataResult
	 * @deprecated
	 */
	@Deprecated
	SignDataResult localSignData(String developerId, String content);
	
	/**
	 * Sign the text data with the given account.
	 * @param developerId Developer account number.
	 * @param accountId Account number.
	 * @param content Data Content required to be signed.
	 * @return Return operation result.
	 * @see SignDataResult
	 * @deprecated
	 */
	@Deprecated
	SignDataResult localSignData(String developerId, String accountId, String content);
	
	/**
	 * Verify the relationship between text and signature based on user-defined X.509 certification.
	 * @param xContent The text to be signed, url_encode-> utf8 binary format.
	 * @param signature The signature data is the digital signature information for signing the content;
	 * 			according to the RSA algorithm, necessary algorithm information is syntactically parsed 
	 * 			at the beginning of this modulo;
	 * 			code "base 64:" digital content.
	 * 			RSA Signature Extension can upload public key; make it easier to verify locally;
	 * 			**Note: "+" "&" and other characters in Signature will be automatically escaped in url, 
	 * 			causing signature verification failure (for example: PHP). 
	 * 			Therefore, signature will be replaced with "*" for transmission.
	 * @return "True" indicates correct signature, "False" indicates incorrect signature.
	 * @see VerifySignResult
	 */
	VerifySignResult verifySignResult(String xContent, String signature);

	/**
	 * Method description: Verify PDF/OFD signature based on X.509 certification
	 *
	 * @param xFilePath File path to be checked
	 * @return VerifyPdfResult
	 */
	VerifyPdfResult localVerifyPdf(String xFilePath);
	
	/**
	 * Method description: Verify PDF signature based on X.509 certification
	 *
	 * @param xFilePath File path to be checked
	 * @param xKey password
	 * @return VerifyPdfResult
	 */
	VerifyPdfResult localVerifyPdf(String xFilePath, String xKey);

	/**
	 * Method description: Verify PDF signature based on X.509 certification
	 *
	 * @param fileStream
	 * @return VerifyPdfResult
	 */
	VerifyPdfResult localVerifyPdf(byte[] fileStream);
	
	/**
	 * Method description: Sign the text data based on the transaction documents, 
	 * 			with the signature image of personal print or enterprise seal. 
	 * 			The signing format is string, and the signing algorithm is HmacSHA1-> Base64-> SingData. 
	 * 			At present, there is no process constraint.
	 * @param developerId Developer account number.
	 * @param requestKey Request key value.
	 * @param filePath File written path.
	 * @param signatures Document signature position information.
	 * @param pCount The number of pieces in the document.
	 * @param signType Document Signature Type
	 * @param signKey Signature key value.
	 * @return Signature Document Operation Result.
	 * @deprecated
	 */
	@Deprecated
	Result localSignPDF(String developerId, String requestKey, String filePath, PosBean signatures, 
			int pCount, SignType signType, String signKey);
	
	/**
	 * Method description: Based on binary content, sign data (MASS).
	 * @param developerId Developer account number.
	 * @param fileStream File flow; sealing the original document signature seal Base64 format data
	 * @param signatures Document signature position information.
	 * @param pCount The number of pages of documents refers to those sealed
	 * @param signType Document signature type: 1- Pure signature; 2- Pure seal; 6- Signing + Signing
	 * @param signKey Signature key value.
	 * @return Signature Document Operation Result.
	 * @see SignFileStreamResult
	 * @deprecated
	 */
	@Deprecated
	SignFileStreamResult localSignPDF(String developerId, byte[] fileStream, PosBean signatures, 
			int pCount, SignType signType, String signKey);
	
	/**
	 * Based on transaction documents, data (sealing) is signed with seal images. 
	 * The common certificate is enterprise category certificate, service provider storage seal. 
	 *
	 * @param developerId Developer account number; 
	 * @param accountId Account number; 
	 * @param requestKey Requests Keys. The corresponding signature is successful sealing; 
	 * 		if it is not passed over 16, it will automatically complete sealing; otherwise incomplete sealing. 
	 * @param filePath Documents Written Path. 
	 * @param contractTitle Database document objects. 
	 * @param signatures Position Information. If signature is performed, it will be automatically uploaded. 
	 * 		After this signature, if other signature positions are carried, the signature will be rejected. 
	 * @param signType The types of signature documents are: 
	 * 		+ 1- Pure signature; 
	 * 		+ 2- Pure seal; 
	 * 		+ 6- Signing + sealing. 
	 * @param signKey Signature key value. The signer record is guaranteed to be unique.
	 * @return Return operation result, success: signature and file path. 
	 */
	@Deprecated
	Result localSignPDF(String developerId, String accountId, String requestKey, String filePath, String contractTitle, PosBean signatures, 
			SignType signType, String signKey);
	
	/**
	 * Based on binary content, data (signature) is SIGNED. 
	 * The common certificate is enterprise category certificate, service provider storage seal. Mass.
	 * @param developerId Developer account number.
	 * @param accountId Account Number.
	 * @param reqKey Request key value.
	 * @param fileStream File flow; if sealing the scanned 0 file stream; then return the sealed fileStream. 
	 * @param signatures Document signature position information.
	 * @param signType Document Signature Type: 
	 * 		+ <p>1- Pure signature; 
	 * 		+ 2- Pure seal; 6- Signature + Signature
	 * @param signKey Signature key value.The signer record is guaranteed to be unique.
	 * @return Return operation result, success: signature data, file stream ByteArray.
	 */
	@Deprecated
	SignFileStreamResult localSignPDF(String developerId, String accountId, String reqKey, byte[] fileStream, PosBean signatures, 
			SignType signType, String signKey);
	
	/**
	 * Method description: Based on the text data, the signature image of personal print or enterprise seal is signed. 
	 * 		The signing format is string, and the signature algorithm is HmacSHA1-> Base64-> SingData. 
	 * 		A temporary certificate will be generated for legal signature. Complete the transaction and destroy the certificate.
	 * @param developerId Developer account number.
	 * @param accountId Account number.
	 * @param requestKey Request key value.
	 * @param filePath File written path.
	 * @param contractTitle Database document objects.
	 * @param signatures Document signature position information.
	 * @param signType Document Signature Type
	 * @param signKey Signature key value.
	 * @return Return operation result, success: signature data, signature path.
	 * @deprecated
	 */
	@Deprecated
	Result localSafeSignPDF(String developerId, String accountId, String requestKey, String filePath, 
			String contractTitle, PosBean signatures, SignType signType, String key, String signKey);
	
	/**
	 * Method Description: Based on Binary Content (SIGNED)
	 * @param developerId Developer account number.
	 * @param reqKey Request key value.
	 * @param fileStream File flow.
	 * @param signatures Document signature position information.
	 * @param signType Document signature type: 1- Pure signature; 2- Pure seal; 6- Signing + Signing
	 * @param signKey Signature key value.
	 * @deprecated
	 */
	@Deprecated
	SignFileStreamResult localSafeSignPDF(String developerId, String accountId, String reqKey, byte[] fileStream, 
			PosBean signatures, SignType signType, String key, String signKey);
	
	/**
	 * Sign the relationship between the text and signatures based on the user's X.509 certificates. 
	 * 		The public key could also be uploaded as an extension of RSA signature.
	 * 		<P>The signature of the method uses an interface object for legal support whose syncTime is turned off.
	 * @param developerId Developer account number.
	 * @param xContent The text to be signed is encoded in utf8.
	 * @param key Signature key value.
	 * @return SignDataResult.
	 * @see SignDataResult
	 * @deprecated
	 */
	@Deprecated
	SignDataResult localSafeSignData(String developerId, String accountId, String xContent, String key);
	
	//---------------------------------------- Event-based signatures --------------------------------------------//


	/**
	 * Method Description: Based on Text Data, Signature on Image of Personal Seal or Enterprise Seal
	 * @param developerId Developer account number.
	 * @param accountId Account number.
	 * @param requestKey Request key value.
	 * @param filePath File written path.
	 * @param contractTitle Database document objects.
	 * @param signatures Document signature position information.
	 * @param signType Document Signature Type
	 * @param signKey Signature key value.
	 * @return Return operation result, success: signature data, signature path.
	 * @deprecated
	 */
	@Deprecated
	Result localSignPDFByEvent(String developerId, String accountId, String requestKey, String filePath, 
			String contractTitle, PosBean signatures, SignType signType, String signKey);

	/**
	 * Method description: Based on text data, sign with image of personal seal or enterprise seal. 
	 * 			A temporary certificate will be generated for legal signature. 
	 * 			After the completion of the transaction, the certificate will be destroyed.
	 * @param developerId Developer account number.
	 * @param accountId Account number.
	 * @param requestKey Request key value.
	 * @param filePath File written path.
	 * @param title Database document objects.
	 * @param signatures Document signature position information.
	 * @param signType Document Signature Type
	 * @param signKey Signature key value.
	 * @return Return operation result, success: signature data, signature path.
	 * @see Result
	 * @deprecated
	 */
	@Deprecated
	Result localSafeSignPDFByEvent(String developerId, String accountId, String requestKey, String filePath, 
			String title, PosBean signatures, SignType signType, String key, String signKey);
	
	/**
	 * Method Description: Based on binary content, data (signature) is signed by event	
	 * @param developerId Developer account number.
	 * @param accountId Account number.
	 * @param reqKey Request key value.
	 * @param fileStream File flow
	 * @param signatures Document signature position information.
	 * @param signType Document signature type: 1- Pure signature; 2- Pure seal; 6- Signing + Signing
	 * @param signKey Signature key value
	 * @return return operation result, success: signature data, file flow ByteArray
	 * @see SignFileStreamResult
	 * @deprecated
	 */
	@Deprecated
	SignFileStreamResult localSignPDFByEvent(String developerId, String accountId, String reqKey, byte[] fileStream, 
		PosBean signatures, SignType signType, String signKey);
	
	
	/**
	 * Method Description: Based on Binary Content by Event (SIGNED + SIGNED)
	 * @param developerId Developer account number.
	 * @param accountId Account number.
	 * @param reqKey Request key value.
	 * @param fileStream File flow
	 * @param signatures Document signature position information.
	 * @param signType Document signature type: 1- Pure signature; 2- Pure seal; 6- Signing + Signing
	 * @param signKey Signature key value
	 * @return return operation result, success: signature data, file flow ByteArray
	 * @see SignFileStreamResult
	 * @deprecated
	 */
	@Deprecated
	SignFileStreamResult localSafeSignPDFByEvent(String developerId, String accountId, String reqKey, byte[] fileStream, 
		PosBean signatures, SignType signType, String key, String signKey);
	
	
	//----------------------------Online Signature-----------------------
	/**
	 * Method Description: Based on text data, the signature image of personal print or enterprise seal is signed. 
	 * 		An online signature server (intermediary) is required.
	 * @param developerId Developer account number.
	 * @param requestKey Request key value.
	 * @param filePath File written path.
	 * @param signatures Document signature position information.
	 * @param signType Document Signature Type
	 * @param signKey Signature key value.
	 * @return Return operation result, success: signature data, signature path.
	 * @deprecated
	 */
	@Deprecated
	Result localSignPDFByTG(String developerId, String requestKey, String filePath, PosBean signatures,
			SignType signType, String signKey);
	
	/**
	 * Method Description: Based on Binary Content (SIGNATURE, NO FILE)	
	 * @param developerId Developer account number.
	 * @param fileStream File flow.
	 * @param signatures Document signature position information.
	 * @param signType Document signature type: 1- Pure signature; 2- Pure seal; 6- Signing + Signing
	 * @param signKey Signature key value.
	 * @see SignFileStreamResult
	 * @deprecated
	 */
	@Deprecated
	SignFileStreamResult localSignPDFByTG(String developerId, byte[] fileStream, PosBean signatures, 
		SignType signType, String signKey);
	
	/**
	 * Based on transaction document, sign data (sealing) with seal image. 
	 * The common certificate is enterprise category certificate, service provider storage seal. 
	 * @param developerId Developer account number. 
	 * @param accountId Account number. 
	 * @param requestKey Requests Keys. The corresponding signature is successful sealing; 
	 * 		if it is not passed over 16, it will automatically complete sealing; otherwise incomplete sealing. 
	 * @param filePath Documents Written Path. 
	 * @param contractTitle Database document objects. 
	 * @param signatures Position Information. 
	 * 		If signature is performed, it will be automatically uploaded. 
	 * 		After this signature, if other signature positions are carried, the signature will be rejected.
	 * @param signType The types of signature documents are: 
	 * 		+ 1- Pure signature; 
	 * 		+ 2- Pure seal; 
	 * 		+ 6- Signing + sealing. 
	 * @param signKey Signature key value. The signer record is guaranteed to be unique.
	 * @param cert Cert Information for Custom
	 * @return Return operation result, success: signature and file path. 
	 * @deprecated
	 */
	@Deprecated
	Result localSafeSignPDF3rd(String developerId, String accountId, String requestKey, String filePath, 
			String contractTitle, PosBean signatures, SignType signType, String key, String signKey, String cert);
	
	/**
	 * Method Description: Sign Data Based on Binary Content	
	 * @param developerId Developer account number.
	 * @param accountId Account number.
	 * @param requestKey Request key value.
	 * @param fileStream File flow.
	 * @param signatures Document signature position information.
	 * @param signType Document signature type: 1- Pure signature; 2- Pure seal; 6- Signing + Signing
	 * @param signKey Signature key value.
	 * @see SignFileStreamResult
	 * @deprecated
	 */
	@Deprecated
	SignFileStreamResult localSafeSignPDF3rd(String developerId, String accountId, String requestKey, byte[] fileStream, 
		PosBean signatures, SignType signType, String key, String signKey, String cert);
		
	/**
	 * Signing Files
	 * Based on the top-level two forms, it can or obtain business reasons for signing. 
	 * If it uses other forms such as online signing or online signing plus offline signing, it carries on other tests.
	 * @param signDocBean SignData.
	 * @param posBean Sign the location information.
	 * @param certType Certificate Type
	 * @return Return operation result.
	 * @see FileDigestSignResult
	 * @deprecated
	 */
	@Deprecated
	FileDigestSignResult localSignPDF(SignPDFDocBean signDocBean, SignSealBean signSealBean,
			PosBean posBean, SignType certType);
	
	/**
	 * Signing Files
	 * Signing based on a temporary certificate, you can complete your signing.
	 * @param signDocBean SignData
	 * @param posBean Sign the location information.
	 * @param certType Certificate Type
	 * @param identifyBean Authentication information of individuals is identified at the beginning of signing in order to meet the requirements of legal signing, such as face signing and authentication service.
	 * @return Return operation result.
	 * @see FileDigestSignResult Return operation result.
	 * @deprecated
	 */
	@Deprecated
	FileDigestSignResult localSafeSignPDF(SignPDFDocBean signDocBean, SignSealBean signSealBean,
			PosBean posBean, SignType certType, SignIdentifyBean identifyBean);
	
	/**
	 * <p>Text signing
	 * <p>According to the user's X.509 certificate, the relationship between text and signature is signed. 
	 * The public key could be uploaded as an extension of RSA signature. 
	 * The signature of the method, and turn off sync time interface object, be suitable for legal support.
	 * @param message Data to be signed with utf8 encoding.
	 * @return SignDataResult.
	 *  {@link Result }
	 */
	SignDataResult localTextSign(String message);
	
	/**
	 * <p>Text signing
	 * <p>According to the user's X.509 certificate, the relationship between text and signature is signed. 
	 * 
	 * @param message The text to be signed is encoded in utf8.
	 * @param signInfo signInfo
	 * @return SignDataResult.
	 *  {@link Result }
	 */
	SignDataResult localTextSign(String message, String signInfo);
	
	/**
	 * Text signing tied to an account. It takes the same message and signInfo as localTextSign
	 * plus an accountId, and returns a SignDataResult. Unlike localSafeSignData, which also takes
	 * an account, it is not deprecated.
	 */
	SignDataResult localSafeTextSign(String message, String accountId, String signInfo);
	/**
	 * getSignDetail
	 * @param transactionNumber transactionNumber
	 * @return GetSignDetailResult
	 */
	GetSignDetailResult getSignDetail(String transactionNumber);
}
