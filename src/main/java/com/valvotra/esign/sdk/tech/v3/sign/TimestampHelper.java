/*
 * Adds an RFC 3161 signature timestamp to an existing CMS signature. addTimestamp takes the first
 * signer and hashes its signature value with SHA-256. It posts the request through post to the URL
 * of the TsaServer model and checks the response against the request. The returned token is added
 * as an unsigned attribute, and the CMS is re-encoded. Every failure, including a response without
 * a token, is logged and becomes null, so a null result means no timestamp was added.
 */
package com.valvotra.esign.sdk.tech.v3.sign;

import com.valvotra.esign.sdk.tech.impl.model.ModelType;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Collections;

import org.apache.pdfbox.io.IOUtils;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.asn1.cms.AttributeTable;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.SignerInformationStore;
import org.bouncycastle.tsp.TSPAlgorithms;
import org.bouncycastle.tsp.TimeStampRequest;
import org.bouncycastle.tsp.TimeStampRequestGenerator;
import org.bouncycastle.tsp.TimeStampResponse;
import org.bouncycastle.tsp.TimeStampToken;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 签名时间戳：向时间戳服务申请RFC 3161时间戳并加入签名
 */
public final class TimestampHelper {

    private static final Logger LOGGER = LoggerFactory.getLogger(TimestampHelper.class);

    private TimestampHelper() {
    }

    /**
     * Asks the TSA of the TsaServer model for a token over the signer's signature value and adds
     * it to the signer as its unsigned signature-timestamp attribute.
     *
     * @return the CMS with the timestamp, or null when that fails
     */
    public static byte[] addTimestamp(byte[] cms) {
        try {
            // The URL is read from the model on each call.
            String tsaUrl = ModelType.TsaServer.model().getUrl();
            CMSSignedData signedData = new CMSSignedData(cms);
            // Only the first signer is stamped, and the rebuilt store at the end holds only that
            // signer. An empty signer set throws here and is caught below as a failure.
            SignerInformation signer = signedData.getSignerInfos().getSigners().iterator().next();

            TimeStampRequestGenerator generator = new TimeStampRequestGenerator();
            // Asks the TSA to include its certificate in the token.
            generator.setCertReq(true);
            // The imprint covers the signer's signature value, not the document content, which is
            // what a signature-timestamp attribute refers to.
            byte[] imprint = MessageDigest.getInstance("SHA-256").digest(signer.getSignature());
            TimeStampRequest request = generator.generate(TSPAlgorithms.SHA256, imprint,
                    new BigInteger(64, new SecureRandom()));
            TimeStampResponse response = new TimeStampResponse(post(tsaUrl, request.getEncoded()));
            // Throws when a token's imprint, algorithm or nonce differ from the request. A
            // rejected request with no token gets past it, and the null check below catches it.
            response.validate(request);
            TimeStampToken token = response.getTimeStampToken();
            if (null == token) {
                LOGGER.error("tsa gave no token. status:{}", response.getStatusString());
                return null;
            }

            // Existing unsigned attributes are kept, and the token is appended to them.
            AttributeTable unsigned = signer.getUnsignedAttributes();
            ASN1EncodableVector attributes = null == unsigned ? new ASN1EncodableVector()
                    : unsigned.toASN1EncodableVector();
            attributes.add(new Attribute(PKCSObjectIdentifiers.id_aa_signatureTimeStampToken,
                    new DERSet(ASN1Primitive.fromByteArray(token.getEncoded()))));
            // Only unsigned attributes change, so the signed attributes and the signature value
            // stay as they were.
            SignerInformation stamped = SignerInformation.replaceUnsignedAttributes(signer,
                    new AttributeTable(attributes));
            return CMSSignedData.replaceSigners(signedData,
                    new SignerInformationStore(Collections.singletonList(stamped))).getEncoded();
        } catch (Exception e) {
            LOGGER.error("add timestamp failed.", e);
            return null;
        }
    }

    private static byte[] post(String url, byte[] body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        // The media type RFC 3161 gives for a timestamp query sent over HTTP.
        connection.setRequestProperty("Content-Type", "application/timestamp-query");
        OutputStream out = connection.getOutputStream();
        try {
            out.write(body);
        } finally {
            out.close();
        }
        // HttpURLConnection throws IOException here on an HTTP error status, which ends
        // addTimestamp with null.
        InputStream in = connection.getInputStream();
        try {
            return IOUtils.toByteArray(in);
        } finally {
            in.close();
        }
    }
}
