/*
 * Tests SignServiceImpl's local PDF signing on files, streams and keywords, with a mobile code,
 * with event certificates, with QR, cancelling and shown images, and its error codes. Each
 * successful output goes through assertSigned, which verifies the PDF again and checks that the
 * newest signature is valid and its certificate CN is the account's name. The account and seal
 * image are created once in setUp and shared. Each test builds fresh PDFs with pdf, wraps them
 * with doc, and places the seal with pos at (200, 300) on the given page string.
 */
package com.valvotra.esign.sdk.tech.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valvotra.esign.sdk.tech.PdfForms;
import com.valvotra.esign.sdk.tech.Platform;
import com.valvotra.esign.sdk.tech.bean.PersonBean;
import com.valvotra.esign.sdk.tech.bean.PosBean;
import com.valvotra.esign.sdk.tech.bean.SignBean;
import com.valvotra.esign.sdk.tech.bean.SignIdentifyBean;
import com.valvotra.esign.sdk.tech.bean.SignPDFDocBean;
import com.valvotra.esign.sdk.tech.bean.SignSealBean;
import com.valvotra.esign.sdk.tech.bean.result.FileDigestSignResult;
import com.valvotra.esign.sdk.tech.bean.result.VerifyPdfResult;
import com.valvotra.esign.sdk.tech.impl.constants.SignType;
import com.valvotra.esign.sdk.tech.impl.model.AddDigestEventCertModel;
import com.valvotra.esign.sdk.tech.impl.model.ModelType;
import com.valvotra.esign.sdk.tech.service.factory.AccountServiceFactory;
import com.valvotra.tech.sdk.adapter.ServiceAdapter;

import esign.utils.exception.SdkError;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SignServiceImplTest {

    static String zhang;
    static String sealImage;
    final SignServiceImpl service = new SignServiceImpl();

    @TempDir
    Path dir;

    @BeforeAll
    static void setUp() throws Exception {
        Platform.start();
        // If setUp runs again, the guard reuses the existing account and seal rather than adding a
        // second account with the same id number.
        if (null != zhang) {
            return;
        }
        PersonBean person = new PersonBean();
        person.setName("Zhang Wei");
        person.setIdNo("110101199001014321");
        zhang = AccountServiceFactory.instance().addAccount(person).getAccountId();
        sealImage = PdfForms.seal();
    }

    @Test
    void signsAFileByPositionIntoTheDestination() throws Exception {
        SignPDFDocBean doc = new SignPDFDocBean();
        doc.setSrcFile(Files.write(dir.resolve("src.pdf"), pdf()).toString());
        doc.setDstFile(dir.resolve("dst.pdf").toString());
        // Gives a source and a destination path, so the signed file is written to the destination
        // and its absolute path is returned.
        FileDigestSignResult result = service.localSignPDF(doc, seal(zhang), pos("1"), SignType.Single);
        assertEquals(0, result.getErrCode(), result.getMsg());
        assertEquals(dir.resolve("dst.pdf").toFile().getAbsolutePath(), result.getDstFilePath());
        assertTrue(result.getSignDetailUrl().endsWith("?id=" + result.getSignServiceId()));
        byte[] signed = Files.readAllBytes(dir.resolve("dst.pdf"));
        assertSigned(signed, "Zhang Wei");
        // the seal is centred on (200, 300) from the lower left of the 612 x 792 page, drawn in red
        try (PDDocument pdf = Loader.loadPDF(signed)) {
            // PDFRenderer's default 72 dpi gives a 612 x 792 image whose y axis runs downward. PDF
            // y 300 becomes row 792 - 300 = 492, and the window covers 200 ± 60 across and 492 ±
            // 60 down. More than 500 strongly red pixels count as the seal being there.
            BufferedImage page = new PDFRenderer(pdf).renderImage(0);
            int red = 0;
            for (int x = 140; x < 260; x++) {
                for (int y = 432; y < 552; y++) {
                    Color pixel = new Color(page.getRGB(x, y));
                    red += pixel.getRed() > 200 && pixel.getGreen() < 80 && pixel.getBlue() < 80 ? 1 : 0;
                }
            }
            assertTrue(red > 500, "red seal pixels: " + red);
        }
    }

    @Test
    void signsAStreamByPositionAndByKeyword() throws Exception {
        // Both sign types get page "2" and the key "Party A", which appears only on the first
        // page. The signed bytes come back in getStream because doc() sets no destination.
        for (SignType type : new SignType[] {SignType.Single, SignType.Key}) {
            PosBean pos = pos("2");
            pos.setKey("Party A");
            FileDigestSignResult result = service.localSignPDF(doc(), seal(zhang), pos, type);
            assertEquals(0, result.getErrCode(), type + " " + result.getMsg());
            assertSigned(result.getStream(), "Zhang Wei");
        }
    }

    @Test
    void signsWithAMobileVerificationCode() throws Exception {
        FileDigestSignResult result = service.localSafeSignPDF(doc(), seal(zhang), pos("1"), SignType.Single,
                identify("13800138000", "123456"));
        assertEquals(0, result.getErrCode(), result.getMsg());
        assertSigned(result.getStream(), "Zhang Wei");
    }

    @Test
    void signsWithAnEventCertificate() throws Exception {
        // The certificate id is fetched by running AddDigestEventCertModel straight through
        // ServiceAdapter. It is then passed to localSafeSignPDF3rd, while the two ByEvent forms
        // get no certificate id.
        AddDigestEventCertModel model = (AddDigestEventCertModel) ModelType.AddDigestEventCert.model();
        model.setAccountId(zhang);
        String certId = ServiceAdapter.getInstance().execute(model).get("certId").getAsString();
        assertSigned(service.localSafeSignPDF3rd("dev", zhang, "req", pdf(), null, SignType.Single, "123456", "k", certId)
                .getStream(), "Zhang Wei");
        assertSigned(service.localSignPDFByEvent("dev", zhang, "req", pdf(), null, SignType.Single, "k").getStream(), "Zhang Wei");
        assertSigned(service.localSafeSignPDFByEvent("dev", zhang, "req", pdf(), null, SignType.Single, "123456", "k")
                .getStream(), "Zhang Wei");
    }

    @Test
    void qrCodeCancellingSealAndShownImage() throws Exception {
        PosBean pos = pos("1");
        pos.setQrcodeSign(true);
        FileDigestSignResult result = service.localSignPDF(doc(), seal(zhang), pos, SignType.Single);
        BufferedImage seal = image(assertSigned(result.getStream(), "Zhang Wei").getSealData());
        // Per QrCodeSealUtil, a personal seal's QR code is at least as tall as the 160 px seal and
        // sits 4 px to its right. So the width is at least 160 + 4 + 160 = 324, above 320.
        assertTrue(seal.getWidth() > 2 * 160, "QR code beside the 160 px seal");

        pos = pos("1");
        pos.setCacellingSign(true);
        seal = image(assertSigned(service.localSignPDF(doc(), seal(zhang), pos, SignType.Single).getStream(), "Zhang Wei")
                .getSealData());
        assertEquals(200, seal.getWidth());
        assertEquals(100, seal.getHeight());

        // Signs once with a 100 x 100 shown image, then signs that output again. The two-page
        // source ends with three pages, and the first signature still verifies.
        SignPDFDocBean doc = doc();
        doc.setShowImage(true);
        doc.setImage(sealImage);
        doc.setImageShowWidth(100);
        doc.setImageShowHeight(100);
        byte[] signed = service.localSignPDF(doc, seal(zhang), pos("1"), SignType.Single).getStream();
        assertSigned(signed, "Zhang Wei");
        // a signed stream keeps its pages, so its first signature stays valid
        doc.setStream(signed);
        signed = service.localSignPDF(doc, seal(zhang), pos("1"), SignType.Single).getStream();
        assertTrue(service.localVerifyPdf(signed).getSignatures().get(0).getSignature().isValidate());
        try (PDDocument pdf = Loader.loadPDF(signed)) {
            assertEquals(3, pdf.getNumberOfPages());
        }
    }

    @Test
    void deprecatedFormSignsAFileInPlace() throws Exception {
        Path file = Files.write(dir.resolve("in-place.pdf"), pdf());
        // With no destination, the deprecated overload writes the signed PDF back over the source
        // file. The page is given as the int 2.
        assertEquals(0, service.localSignPDF(zhang, "req", file.toString(), null, 2, SignType.Single, "k").getErrCode());
        assertSigned(Files.readAllBytes(file), "Zhang Wei");
    }

    @Test
    void refusesBadRequests() throws Exception {
        // A null seal, a document with no content, an empty mobile code and an empty certificate
        // id each give 2008.
        assertEquals(2008, service.localSignPDF(doc(), null, pos("1"), SignType.Single).getErrCode());
        assertEquals(2008, service.localSignPDF(new SignPDFDocBean(), seal(zhang), pos("1"), SignType.Single).getErrCode());
        assertEquals(2008, service.localSafeSignPDF(doc(), seal(zhang), pos("1"), SignType.Single, identify("13800138000", ""))
                .getErrCode());
        assertEquals(2008, service.localSafeSignPDF3rd("dev", zhang, "req", pdf(), null, SignType.Single, "1", "k", "").getErrCode());
        // An empty mobile gives 1021, an empty page 1035, and the non-numeric page "one" 1016. Key
        // signing without a key (pos sets none) gives 2003. An empty account gives 1025 and seal
        // data that is not an image gives 1037.
        assertEquals(1021, service.localSafeSignPDF(doc(), seal(zhang), pos("1"), SignType.Single, identify("", "123456"))
                .getErrCode());
        assertEquals(1035, service.localSignPDF(doc(), seal(zhang), pos(""), SignType.Single).getErrCode());
        assertEquals(1016, service.localSignPDF(doc(), seal(zhang), pos("one"), SignType.Single).getErrCode());
        assertEquals(2003, service.localSignPDF(doc(), seal(zhang), pos("1"), SignType.Key).getErrCode());
        assertEquals(1025, service.localSignPDF(doc(), seal(""), pos("1"), SignType.Single).getErrCode());
        SignSealBean badSeal = seal(zhang);
        badSeal.setSealData(Base64.getEncoder().encodeToString("no image".getBytes()));
        assertEquals(1037, service.localSignPDF(doc(), badSeal, pos("1"), SignType.Single).getErrCode());

        // Expected codes here come from SdkError rather than literals. The cases are a QR code
        // with Multi signing over pages "1-2", a destination in a directory that does not exist,
        // bytes that are not a PDF (9007), and an account the server does not know.
        PosBean qrcode = pos("1-2");
        qrcode.setQrcodeSign(true);
        assertEquals(SdkError.QRCODE_SIGN_NOT_SUPPORTED.exception().getErrCode(),
                service.localSignPDF(doc(), seal(zhang), qrcode, SignType.Multi).getErrCode());
        SignPDFDocBean missingDir = doc();
        missingDir.setDstFile(dir.resolve("missing").resolve("dst.pdf").toString());
        assertEquals(SdkError.DIR_NOT_EXIST.exception().getErrCode(),
                service.localSignPDF(missingDir, seal(zhang), pos("1"), SignType.Single).getErrCode());
        assertEquals(9007, service.localSignPDFByEvent("dev", zhang, "req", "no pdf".getBytes(), null, null, "k").getErrCode());
        assertEquals(SdkError.SIGN_FAILED.exception().getErrCode(), service.localSignPDF(doc(), seal("nobody"), pos("1"), SignType.Single).getErrCode());
    }

    /** The last signature of the PDF is valid and made by cn; it is returned. */
    static SignBean assertSigned(byte[] pdf, String cn) {
        // Only the last signature is checked, so after several signings this tests the newest one.
        VerifyPdfResult result = new SignServiceImpl().localVerifyPdf(pdf);
        assertEquals(0, result.getErrCode(), result.getMsg());
        SignBean last = result.getSignatures().get(result.getSignatures().size() - 1);
        assertTrue(last.getSignature().isValidate());
        assertEquals(cn, last.getCert().getCn());
        return last;
    }

    /** Two A4 pages, the first with the text "Party A". */
    static byte[] pdf() throws Exception {
        // new PDPage() uses US Letter, 612 x 792. "Party A" is drawn at (100, 600) on the first
        // page in 12 pt Helvetica. The content stream closes before the document is saved.
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage();
            doc.addPage(page);
            doc.addPage(new PDPage());
            try (PDPageContentStream content = new PDPageContentStream(doc, page)) {
                content.beginText();
                content.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
                content.newLineAtOffset(100, 600);
                content.showText("Party A");
                content.endText();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);
            return out.toByteArray();
        }
    }

    /**
     * Sets only the source bytes and a file name, so signing returns bytes instead of writing a
     * file.
     */
    static SignPDFDocBean doc() throws Exception {
        SignPDFDocBean doc = new SignPDFDocBean();
        doc.setStream(pdf());
        doc.setFileName("contract.pdf");
        return doc;
    }

    /**
     * Always uses the shared seal image. Tests pass an empty or unknown account to get the error
     * cases.
     */
    static SignSealBean seal(String account) {
        SignSealBean seal = new SignSealBean();
        seal.setAccountId(account);
        seal.setSealData(sealImage);
        return seal;
    }

    /**
     * The page is a string because tests also pass ranges and bad values such as "1-2", "" and
     * "one". X 200 and y 300 are measured from the lower-left corner of the page.
     */
    static PosBean pos(String page) {
        PosBean pos = new PosBean();
        pos.setPosPage(page);
        pos.setPosX(200);
        pos.setPosY(300);
        return pos;
    }

    private static SignIdentifyBean identify(String mobile, String code) {
        SignIdentifyBean identify = new SignIdentifyBean();
        identify.setMobile(mobile);
        identify.setCode(code);
        return identify;
    }

    /**
     * Returns null when ImageIO cannot read the decoded bytes.
     */
    private static BufferedImage image(String base64) throws Exception {
        return ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(base64)));
    }
}
