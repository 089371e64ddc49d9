/*
 * Exercises local verification of signed PDFs and signed texts, and the sign-detail lookup, on a
 * SignServiceImpl that uses the platform prepared by SignServiceImplTest. A test that needs a
 * signed document calls sign(). sign() puts the zhang account's seal on SignServiceImplTest's
 * document through localSignPDF and fails unless the error code is 0, so later assertions always
 * run on a real signature. Text tests send each signature through assertVerified, which calls
 * verifySignResult and checks both validity and the certificate's common name.
 */
package com.valvotra.esign.sdk.tech.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valvotra.esign.sdk.tech.Platform;
import com.valvotra.esign.sdk.tech.bean.SignBean;
import com.valvotra.esign.sdk.tech.bean.SignPDFDocBean;
import com.valvotra.esign.sdk.tech.bean.result.FileDigestSignResult;
import com.valvotra.esign.sdk.tech.bean.result.GetSignDetailResult;
import com.valvotra.esign.sdk.tech.bean.result.SignDataResult;
import com.valvotra.esign.sdk.tech.bean.result.VerifyPdfResult;
import com.valvotra.esign.sdk.tech.bean.result.VerifySignResult;
import com.valvotra.esign.sdk.tech.impl.constants.SignType;

import esign.utils.exception.af;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SignServiceVerifyTest {

    /**
     * Under JUnit's default lifecycle each test method gets a new instance of this class, and so a
     * new service.
     */
    final SignServiceImpl service = new SignServiceImpl();

    /**
     * JUnit creates this directory for each test and deletes it afterwards, so files written by
     * one test never reach another.
     */
    @TempDir
    Path dir;

    /**
     * Runs SignServiceImplTest's static setup once before any test here, because these tests use
     * its helpers and its zhang field.
     */
    @BeforeAll
    static void setUp() throws Exception {
        SignServiceImplTest.setUp();
    }

    @Test
    void verifiesTheSignaturesOfAPdfFromAPathOrBytes() throws Exception {
        byte[] signed = sign().getStream();
        Path file = Files.write(dir.resolve("signed.pdf"), signed);
        // The same signed bytes are verified once through a file path and once as an array, so
        // both overloads must give identical results.
        for (VerifyPdfResult result : new VerifyPdfResult[] {service.localVerifyPdf(file.toString()),
                service.localVerifyPdf(signed)}) {
            assertEquals(0, result.getErrCode(), result.getMsg());
            // The document was signed once, so exactly one signature must be found.
            assertEquals(1, result.getSignatures().size());
            SignBean sign = result.getSignatures().get(0);
            assertTrue(sign.getSignature().isValidate());
            assertEquals(sign.getSealName(), sign.getSignature().getSignatureName());
            assertNotNull(sign.getSignature().getSignDate());
            assertNotNull(sign.getSignature().getTimeFrom());
            assertEquals("Zhang Wei", sign.getCert().getCn());
            assertNotNull(sign.getCert().getSn());
            assertNotNull(sign.getCert().getIssuerCN());
            assertNotNull(sign.getCert().getEndDate());
            assertNotNull(sign.getSealData());
        }
    }

    @Test
    void anUnsignedPdfIsAnErrorAndAChangedOneInvalid() throws Exception {
        // A PDF with no signature is reported through an error code, not through an empty
        // signature list.
        assertEquals(af.bO_.code(), service.localVerifyPdf(SignServiceImplTest.pdf()).getErrCode());
        byte[] changed = sign().getStream();
        // XOR with 1 changes only the lowest bit, so the file still parses: the call must succeed
        // with code 0 but report the signature as not valid.
        changed[10] ^= 1; // a byte of the header comment, inside the signed range
        VerifyPdfResult result = service.localVerifyPdf(changed);
        assertEquals(0, result.getErrCode(), result.getMsg());
        assertFalse(result.getSignatures().get(0).getSignature().isValidate());
        // A path that does not exist gives 2005, while bytes that are not a PDF give 9007, so the
        // two failures can be told apart.
        assertEquals(2005, service.localVerifyPdf(dir.resolve("none.pdf").toString()).getErrCode());
        assertEquals(9007, service.localVerifyPdf("no pdf".getBytes()).getErrCode());
    }

    @Test
    void signsTextsWithTheProjectOrAnAccountAndVerifiesThem() {
        String text = "I agree: 100 yuan";
        SignDataResult byProject = service.localTextSign(text);
        assertEquals(0, byProject.getErrCode(), byProject.getMsg());
        assertEquals(text, byProject.getContent());
        // A signature made with the project has a certificate whose CN is "Project " followed by
        // the project id.
        assertVerified(text, byProject, "Project " + Platform.PROJECT_ID);
        assertVerified(text, service.localSafeTextSign(text, SignServiceImplTest.zhang, "info"), "Zhang Wei");
        assertVerified(text, service.localSafeSignData("dev", SignServiceImplTest.zhang, text, "123456"), "Zhang Wei");

        // signatures may travel with '*' in place of '+'
        assertTrue(service.verifySignResult(text, byProject.getSignResult().replace('+', '*')).isValidate());
        // Passing null as the last argument, where the line above passes a value, gives error 2008
        // instead of a signature.
        assertEquals(2008, service.localSafeSignData("dev", SignServiceImplTest.zhang, text, null).getErrCode());
        // The same signature over a changed amount must fail, because the signature is bound to
        // the exact text.
        assertFalse(service.verifySignResult("I agree: 900 yuan", byProject.getSignResult()).isValidate());
        // A well-formed Base64 string that is not a signature must be reported as not valid rather
        // than throw.
        assertFalse(service.verifySignResult(text, "bm8gc2lnbmF0dXJl").isValidate());
        // An account id that was never created gives a nonzero error code.
        assertNotEquals(0, service.localSafeTextSign(text, "nobody", null).getErrCode());
    }

    @Test
    void readsTheSignDetail() throws Exception {
        // Taken before signing, so the sign time in the log can be no earlier than this value.
        long before = System.currentTimeMillis();
        FileDigestSignResult signed = sign();
        GetSignDetailResult detail = service.getSignDetail(signed.getSignServiceId());
        assertEquals(0, detail.getErrCode(), detail.getMsg());
        assertEquals(signed.getSignServiceId(), detail.getSignServiceId());
        assertEquals(1, detail.getSignLogs().size());
        assertEquals(SignServiceImplTest.zhang, detail.getSignLogs().get(0).getAccountId());
        assertEquals("contract.pdf", detail.getSignLogs().get(0).getDocName());
        assertTrue(detail.getSignLogs().get(0).getSignTime() >= before);
        assertNotEquals(0, service.getSignDetail("unknown").getErrCode());
    }

    /**
     * Signs page position "1" once with the zhang seal, and stops the calling test at once if
     * signing fails.
     */
    private FileDigestSignResult sign() throws Exception {
        SignPDFDocBean doc = SignServiceImplTest.doc();
        FileDigestSignResult result = service.localSignPDF(doc, SignServiceImplTest.seal(SignServiceImplTest.zhang),
                SignServiceImplTest.pos("1"), SignType.Single);
        assertEquals(0, result.getErrCode(), result.getMsg());
        return result;
    }

    /**
     * Checks that signing succeeded, then verifies the signature against the same text and
     * compares the certificate CN with cn.
     */
    private void assertVerified(String text, SignDataResult signed, String cn) {
        assertEquals(0, signed.getErrCode(), signed.getMsg());
        VerifySignResult result = service.verifySignResult(text, signed.getSignResult());
        assertEquals(0, result.getErrCode(), result.getMsg());
        assertTrue(result.isValidate());
        assertEquals(cn, result.getCert().getCn());
    }
}
