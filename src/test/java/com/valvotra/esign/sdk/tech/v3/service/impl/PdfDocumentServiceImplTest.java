/*
 * Tests PdfDocumentServiceImpl.createFileFromTemplate, which fills a PdfForms form template with
 * field values. The template comes either as a source and destination file pair (SignPDFFileBean)
 * or as bytes in memory (SignPDFStreamBean). Each output is reloaded with PDFBox to check the
 * field values or, when the boolean flattening argument is true, the page text. values() gives one
 * string, one integer and one key with no matching field, so every fill also checks that numbers
 * become text and unknown keys are skipped. tempFiles() counts esign*.pdf files in the system temp
 * directory before and after stream calls, so it catches temporary files left behind on success or
 * failure.
 */
package com.valvotra.esign.sdk.tech.v3.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valvotra.esign.sdk.tech.PdfForms;
import com.valvotra.esign.sdk.tech.bean.SignPDFFileBean;
import com.valvotra.esign.sdk.tech.bean.SignPDFStreamBean;
import com.valvotra.esign.sdk.tech.bean.result.FileCreateFromTemplateResult;

import esign.utils.exception.ErrorType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PdfDocumentServiceImplTest {

    private final PdfDocumentServiceImpl service = new PdfDocumentServiceImpl();

    @TempDir
    Path dir;

    @Test
    void fillsTheNamedFieldsIntoTheDestination() throws Exception {
        SignPDFFileBean bean = fileBean(PdfForms.form());
        FileCreateFromTemplateResult result = service.createFileFromTemplate(bean, false, values());
        assertEquals(0, result.getErrCode(), result.getMsg());
        assertEquals(bean.getDstPdfFile(), result.getDstPdfFile());
        // The output is read from the destination path in the bean, not from the result.
        try (PDDocument doc = Loader.loadPDF(new File(bean.getDstPdfFile()))) {
            PDAcroForm form = doc.getDocumentCatalog().getAcroForm();
            assertEquals("Wang Fang", form.getField("name").getValueAsString());
            // The Integer 1200 from values() is stored as the field text "1200".
            assertEquals("1200", form.getField("amount").getValueAsString());
        }
    }

    @Test
    void fillsATemplateEncryptedWithAnOwnerPassword() throws Exception {
        ByteArrayOutputStream encrypted = new ByteArrayOutputStream();
        try (PDDocument doc = Loader.loadPDF(PdfForms.form())) {
            // Owner password "owner" with an empty user password: the file opens without a
            // password, but the bean must carry the owner password for the service to fill it.
            doc.protect(new StandardProtectionPolicy("owner", "", new AccessPermission()));
            doc.save(encrypted);
        }
        SignPDFFileBean bean = fileBean(encrypted.toByteArray());
        bean.setOwnerPassword("owner");
        FileCreateFromTemplateResult result = service.createFileFromTemplate(bean, false, values());
        assertEquals(0, result.getErrCode(), result.getMsg());
        try (PDDocument doc = Loader.loadPDF(new File(bean.getDstPdfFile()))) {
            assertEquals("Wang Fang", doc.getDocumentCatalog().getAcroForm().getField("name").getValueAsString());
        }
    }

    @Test
    void flatOutputHasNoFieldsButKeepsTheText() throws Exception {
        SignPDFFileBean bean = fileBean(PdfForms.form());
        // the deprecated template-signer entry hands over to the same service
        FileCreateFromTemplateResult result = new PdfTemplateSigner().createFileFromTemplate(bean, true, values());
        assertEquals(0, result.getErrCode(), result.getMsg());
        try (PDDocument doc = Loader.loadPDF(new File(bean.getDstPdfFile()))) {
            PDAcroForm form = doc.getDocumentCatalog().getAcroForm();
            // Either no AcroForm or an AcroForm with no fields counts as flattened.
            assertTrue(null == form || form.getFields().isEmpty());
            // Flattening must turn the field value into page text rather than drop it.
            assertTrue(new PDFTextStripper().getText(doc).contains("Wang Fang"));
        }
    }

    @Test
    void streamFormReturnsBytesAndLeavesNoTempFile() throws Exception {
        SignPDFStreamBean bean = new SignPDFStreamBean();
        bean.setStream(PdfForms.form());
        // Counted before the call so that any temporary PDF the stream path creates and forgets
        // shows up as a difference.
        int before = tempFiles();
        FileCreateFromTemplateResult result = service.createFileFromTemplate(bean, false, values());
        assertEquals(0, result.getErrCode(), result.getMsg());
        // A stream bean gives bytes only, with no destination path.
        assertNull(result.getDstPdfFile());
        assertEquals(before, tempFiles());
        try (PDDocument doc = Loader.loadPDF(result.getStream())) {
            assertEquals("Wang Fang", doc.getDocumentCatalog().getAcroForm().getField("name").getValueAsString());
        }
    }

    @Test
    void invalidBeansAreParamErrors() {
        SignPDFFileBean noDestination = new SignPDFFileBean();
        noDestination.setSrcPdfFile("a.pdf");
        // A file bean with no destination, and a stream bean with no bytes, are both rejected as
        // PARAM_ERROR before any file is read.
        assertEquals(ErrorType.PARAM_ERROR.code(), service.createFileFromTemplate(noDestination, false, values()).getErrCode());
        assertEquals(ErrorType.PARAM_ERROR.code(),
                service.createFileFromTemplate(new SignPDFStreamBean(), false, values()).getErrCode());
    }

    @Test
    void unreadableSourcesAreErrors() throws Exception {
        SignPDFFileBean missing = new SignPDFFileBean();
        missing.setSrcPdfFile(dir.resolve("missing.pdf").toString());
        missing.setDstPdfFile(dir.resolve("out.pdf").toString());
        // A source that does not exist is FILE_READ_ERROR, while a source that exists but is not a
        // PDF is TEMPLATE_CREATE_FAILED.
        assertEquals(ErrorType.FILE_READ_ERROR.code(), service.createFileFromTemplate(missing, false, values()).getErrCode());

        SignPDFFileBean notPdf = fileBean("not a pdf".getBytes());
        assertEquals(ErrorType.TEMPLATE_CREATE_FAILED.code(), service.createFileFromTemplate(notPdf, false, values()).getErrCode());
        SignPDFStreamBean notPdfStream = new SignPDFStreamBean();
        notPdfStream.setStream("not a pdf".getBytes());
        int before = tempFiles();
        assertEquals(ErrorType.TEMPLATE_CREATE_FAILED.code(), service.createFileFromTemplate(notPdfStream, false, values()).getErrCode());
        // A failed stream fill must also remove its temporary file.
        assertEquals(before, tempFiles());
    }

    private SignPDFFileBean fileBean(byte[] content) throws Exception {
        // Always writes template.pdf and points the destination at filled.pdf in this test's
        // directory, so a second call in the same test overwrites the first template.
        Path src = Files.write(dir.resolve("template.pdf"), content);
        SignPDFFileBean bean = new SignPDFFileBean();
        bean.setSrcPdfFile(src.toString());
        bean.setDstPdfFile(dir.resolve("filled.pdf").toString());
        return bean;
    }

    private static Map<String, Object> values() {
        Map<String, Object> values = new HashMap<>();
        values.put("name", "Wang Fang");
        values.put("amount", 1200);
        // No field has this name, and the fill must still succeed.
        values.put("unknown", "ignored");
        return values;
    }

    private static int tempFiles() {
        // File.list returns null when the directory cannot be read, which is counted as zero
        // files.
        String[] names = new File(System.getProperty("java.io.tmpdir")).list((d, n) -> n.startsWith("esign") && n.endsWith(".pdf"));
        return null == names ? 0 : names.length;
    }
}
