/*
 * Tests PdfTemplateSigner, which fills a form template and signs it in one call, to a file (sign,
 * mulitiSign) or in memory (streamSign, mulitiStreamSign). accounts() starts the platform once and
 * creates two accounts, whose ids are static and shared by every test. signers() checks each
 * signed output without the SDK: it parses every signature dictionary with PDFBox, verifies the
 * CMS signature over its byte range with Bouncy Castle, and checks that the timestamp token covers
 * a SHA-256 of the signature value. It returns the certificate CNs in the order PDFBox lists them.
 * failedSignDetailSignsNothing changes the shared ServiceAdapter config and restores it in
 * finally, since later tests would otherwise run with the wrong secret.
 */
package com.valvotra.esign.sdk.tech.v3.service.impl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valvotra.esign.sdk.tech.PdfForms;
import com.valvotra.esign.sdk.tech.Platform;
import com.valvotra.esign.sdk.tech.bean.PersonBean;
import com.valvotra.esign.sdk.tech.bean.SignPDFFileBean;
import com.valvotra.esign.sdk.tech.bean.SignPDFStreamBean;
import com.valvotra.esign.sdk.tech.bean.result.FileDigestMultiSignResult;
import com.valvotra.esign.sdk.tech.bean.result.FileDigestSignResult;
import com.valvotra.esign.sdk.tech.service.factory.AccountServiceFactory;
import com.valvotra.esign.sdk.tech.v3.service.sign.bean.SignatureSettings;
import com.valvotra.seal.template.type.PersonalImageType;
import com.valvotra.tech.sdk.adapter.ServiceAdapter;

import esign.utils.exception.ErrorType;
import esign.utils.httpclient.HttpConfigFactory;
import esign.utils.httpclient.ProjectAccesser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.PDSignature;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.tsp.TimeStampToken;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PdfTemplateSignerTest {

    /**
     * Account ids created once in accounts() and read by every test.
     */
    private static String wang;
    private static String li;
    private final PdfTemplateSigner signer = new PdfTemplateSigner();

    @TempDir
    Path dir;

    @BeforeAll
    static void accounts() throws Exception {
        // The platform must be started before accounts can be created.
        Platform.start();
        wang = account("Wang Fang");
        li = account("Li Lei");
    }

    @Test
    void signsTheFilledTemplateIntoTheDestination() throws Exception {
        SignPDFFileBean bean = fileBean();
        // a larger file in the destination is replaced, not overwritten in part
        Files.write(dir.resolve("signed.pdf"), new String(new char[1 << 20]).replace('\0', 'x').getBytes("UTF-8"));
        FileDigestSignResult result = signer.sign(wang, PdfForms.seal(), bean, "sig1", values());
        assertEquals(0, result.getErrCode(), result.getMsg());
        assertNotNull(result.getSignServiceId());
        byte[] signed = Files.readAllBytes(dir.resolve("signed.pdf"));
        // ISO-8859-1 maps every byte to one char, so binary PDF content decodes without loss or
        // error.
        assertTrue(new String(signed, "ISO-8859-1").trim().endsWith("%%EOF"));
        // Exactly one signature, made with the certificate of the signing account.
        assertEquals(Collections.singletonList("Wang Fang"), signers(signed));
        assertFilled(signed);
    }

    @Test
    void streamSignReturnsTheSignedBytes() throws Exception {
        SignPDFStreamBean bean = new SignPDFStreamBean();
        // The template is built with the field name sig1, which is the field name passed to
        // streamSign.
        bean.setStream(PdfForms.form("sig1"));
        FileDigestSignResult result = signer.streamSign(li, PdfForms.seal(), bean, "sig1", values());
        assertEquals(0, result.getErrCode(), result.getMsg());
        assertEquals(Collections.singletonList("Li Lei"), signers(result.getStream()));
        assertFilled(result.getStream());
    }

    @Test
    void multiSignStacksEverySignature() throws Exception {
        // LinkedHashMap keeps insertion order, so sig1 is signed before sig2 and signers() must
        // list the two names in that order.
        Map<String, SignatureSettings> signatures = new LinkedHashMap<>();
        signatures.put("sig1", settings(wang, PdfForms.seal(), null));
        // This signer gives no seal image but a template type instead; refusesBadArguments shows
        // that leaving both null is rejected.
        signatures.put("sig2", settings(li, null, PersonalImageType.RECTANGLE));
        FileDigestMultiSignResult result = signer.mulitiSign(fileBean(), values(), signatures);
        assertEquals(0, result.getErrCode(), result.getMsg());
        // Results are keyed by account id, one for each entry in signatures.
        assertEquals(2, result.getSignResult().size());
        assertNotNull(result.getSignResult().get(wang));
        assertNotNull(result.getSignResult().get(li));
        byte[] signed = Files.readAllBytes(dir.resolve("signed.pdf"));
        assertEquals(Arrays.asList("Wang Fang", "Li Lei"), signers(signed));

        SignPDFStreamBean bean = new SignPDFStreamBean();
        bean.setStream(PdfForms.form("sig1", "sig2"));
        // The same settings map is reused for the in-memory form with both fields.
        FileDigestMultiSignResult streamed = signer.mulitiStreamSign(bean, values(), signatures);
        assertEquals(0, streamed.getErrCode(), streamed.getMsg());
        assertEquals(Arrays.asList("Wang Fang", "Li Lei"), signers(streamed.getStream()));
    }

    @Test
    void refusesBadArguments() throws Exception {
        // A bean with no paths is ILLEGAL_PARAMETERS, while an empty account, field name or seal
        // is PARAM_EMPTY.
        assertEquals(ErrorType.ILLEGAL_PARAMETERS.code(), signer.sign(wang, PdfForms.seal(), new SignPDFFileBean(), "sig1", values()).getErrCode());
        assertEquals(ErrorType.PARAM_EMPTY.code(), signer.sign("", PdfForms.seal(), fileBean(), "sig1", values()).getErrCode());
        assertEquals(ErrorType.PARAM_EMPTY.code(), signer.sign(wang, PdfForms.seal(), fileBean(), "", values()).getErrCode());
        assertEquals(ErrorType.PARAM_EMPTY.code(), signer.sign(wang, "", fileBean(), "sig1", values()).getErrCode());
        // Valid Base64 whose bytes are not an image, so the error is about the seal content, not
        // its encoding.
        String notImage = Base64.getEncoder().encodeToString("no image".getBytes());
        assertEquals(ErrorType.INVALID_SEAL_DATA.code(), signer.sign(wang, notImage, fileBean(), "sig1", values()).getErrCode());

        // An empty signatures map is refused before any signing.
        assertEquals(ErrorType.SIGNATURES_REQUIRED.code(),
                signer.mulitiSign(fileBean(), values(), new LinkedHashMap<String, SignatureSettings>()).getErrCode());
        // Settings with neither seal data nor a template type have nothing to build a seal from.
        assertEquals(ErrorType.MISSING_SEAL_SOURCE.code(),
                signer.mulitiSign(fileBean(), values(), Collections.singletonMap("sig1", settings(wang, null, null))).getErrCode());
    }

    @Test
    void failedSignDetailSignsNothing() throws Exception {
        // a wrong project secret: the platform refuses the sign detail
        ServiceAdapter.getInstance().setConfig(HttpConfigFactory.create(new ProjectAccesser(Platform.PROJECT_ID, "wrong")));
        try {
            assertEquals(ErrorType.SIGN_SERVICE_ID_FAILED.code(), signer.sign(wang, PdfForms.seal(), fileBean(), "sig1", values()).getErrCode());
        } finally {
            // Calling setConfig with no argument restores the default config for the following
            // tests.
            ServiceAdapter.getInstance().setConfig();
        }
        // When the sign detail fails, no destination file may be written, not even a partial one.
        assertTrue(Files.notExists(dir.resolve("signed.pdf")));
    }

    /** The CN of each signer, after checking its signature over its byte range and its timestamp. */
    private static List<String> signers(byte[] pdf) throws Exception {
        List<String> names = new ArrayList<>();
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            for (PDSignature signature : doc.getSignatureDictionaries()) {
                // getSignedContent gives the bytes covered by the ByteRange, and getContents gives
                // the DER-encoded CMS that signs them.
                CMSSignedData cms = new CMSSignedData(new CMSProcessableByteArray(signature.getSignedContent(pdf)),
                        ContentInfo.getInstance(new ASN1InputStream(signature.getContents(pdf)).readObject()));
                // Only the first signer of each CMS is checked.
                SignerInformation info = cms.getSignerInfos().getSigners().iterator().next();
                // The certificate is looked up by the signer's identifier among the certificates
                // embedded in the CMS.
                X509CertificateHolder cert = (X509CertificateHolder) cms.getCertificates().getMatches(info.getSID()).iterator().next();
                assertTrue(info.verify(new JcaSimpleSignerInfoVerifierBuilder().build(cert)));
                Attribute stamp = info.getUnsignedAttributes().get(PKCSObjectIdentifiers.id_aa_signatureTimeStampToken);
                TimeStampToken token = new TimeStampToken(ContentInfo.getInstance(stamp.getAttrValues().getObjectAt(0)));
                // The timestamp token must have been issued over the SHA-256 of this signature
                // value, which ties it to this signature.
                assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(info.getSignature()),
                        token.getTimeStampInfo().getMessageImprintDigest());
                // Takes the value of the first CN in the certificate subject.
                names.add(IETFUtils.valueToString(cert.getSubject().getRDNs(BCStyle.CN)[0].getFirst().getValue()));
            }
        }
        return names;
    }

    private static void assertFilled(byte[] pdf) throws Exception {
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            assertEquals("Wang Fang", doc.getDocumentCatalog().getAcroForm().getField("name").getValueAsString());
        }
    }

    private SignPDFFileBean fileBean() throws Exception {
        SignPDFFileBean bean = new SignPDFFileBean();
        // The template has two fields, sig1 and sig2, so both single and multiple signing can use
        // it.
        bean.setSrcPdfFile(Files.write(dir.resolve("template.pdf"), PdfForms.form("sig1", "sig2")).toString());
        bean.setDstPdfFile(dir.resolve("signed.pdf").toString());
        bean.setFileName("contract.pdf");
        return bean;
    }

    private static SignatureSettings settings(String accountId, String sealData, PersonalImageType type) {
        SignatureSettings settings = new SignatureSettings();
        settings.setAccountId(accountId);
        settings.setSealData(sealData);
        settings.setTemplateType(type);
        return settings;
    }

    private static Map<String, Object> values() {
        // An immutable one-entry map, which the service must only read.
        return Collections.<String, Object>singletonMap("name", "Wang Fang");
    }

    private static String account(String name) {
        PersonBean person = new PersonBean();
        person.setName(name);
        // The % is applied before Math.abs, so the suffix stays in 0 to 9999 even when the hash is
        // negative, and abs cannot overflow. For example, a hash of -123456 gives -3456, and so
        // the suffix 3456.
        person.setIdNo("11010119900101" + Math.abs(name.hashCode() % 10000));
        return AccountServiceFactory.instance().addAccount(person).getAccountId();
    }
}
