/*
 * Signs a preset signature field with an externally computed signature, in three steps.
 * prepareSign adds the signature dictionary and the seal appearance and saves incrementally to the
 * caller's stream. getSignContent then hands out the bytes to sign, and completeSign writes the
 * CMS into the reserved gap. Between these calls the object keeps the pending
 * ExternalSigningSupport and the SignatureOptions, which stay open until completeSign or release
 * closes them. open loads the document first, and init checks the preset field names.
 */
package com.valvotra.esign.sdk.tech.v3.sign;

import com.valvotra.tgtext.text.Image;

import esign.utils.exception.ErrorType;
import esign.utils.exception.SdkException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.io.IOUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceDictionary;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceStream;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.ExternalSigningSupport;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.PDSignature;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.SignatureOptions;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDSignatureField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 预置签名域签署器：PDFBox外部签名，印章图片作为签名外观
 */
public class DefaultPdfSigner extends AbstractPdfSigner {

    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultPdfSigner.class);

    /** Room for the CMS with its certificates and timestamp token. */
    private static final int SIGNATURE_SIZE = 32768;

    private List<String> presetSignatures = new ArrayList<String>();
    /**
     * Holds the visual template stream that PDFBox reads while saving; null outside a
     * prepare/complete cycle.
     */
    private SignatureOptions options;
    /**
     * Set by prepareSign, so getSignContent and completeSign work only after it.
     */
    private ExternalSigningSupport external;

    public void open(InputStream in, byte[] ownerPassword) throws SdkException {
        // The password bytes become a String in the platform default charset; null means no
        // password.
        this.ownerPassword = null == ownerPassword ? null : new String(ownerPassword);
        try {
            // The whole stream is read into memory; the stream is not closed here.
            load(IOUtils.toByteArray(in));
        } catch (IOException e) {
            LOGGER.error("read pdf stream failed.", e);
            throw ErrorType.FILE_READ_ERROR.exceptionWith(e.getMessage());
        }
    }

    public void setPresetSignatures(List<String> presetSignatures) {
        this.presetSignatures = presetSignatures;
    }

    /**
     * Every preset field must be a signature field of the document.
     */
    public void init() throws SdkException {
        for (String name : presetSignatures) {
            // findField throws on the first name that is missing or is not a signature field, so
            // later names go unchecked.
            findField(name);
        }
    }

    @Override
    public void prepareSign(String fieldName, OutputStream result, Image image, String reason) throws SdkException {
        PDSignatureField field = findField(fieldName);
        // Only the first widget supplies the page and rectangle of the appearance.
        PDAnnotationWidget widget = field.getWidgets().get(0);
        PDSignature signature = new PDSignature();
        signature.setFilter(PDSignature.FILTER_ADOBE_PPKLITE);
        signature.setSubFilter(PDSignature.SUBFILTER_ADBE_PKCS7_DETACHED);
        signature.setReason(reason);
        signature.setSignDate(Calendar.getInstance());
        // addSignature signs the field whose value is this signature dictionary
        field.getCOSObject().setItem(COSName.V, signature);
        try {
            // The same index picks the page PDFBox attaches the signature to and the media box of
            // the template page, so the appearance lands where the field is.
            int pageIndex = pageIndexOf(widget);
            options = new SignatureOptions();
            // The CMS later passed to completeSign has to fit in this many reserved bytes.
            options.setPreferredSignatureSize(SIGNATURE_SIZE);
            options.setPage(pageIndex);
            options.setVisualSignature(visualTemplate(document.getPage(pageIndex).getMediaBox(),
                    widget.getRectangle(), image.getRawData()));
            // addSignature takes the appearance from the options' template stream. That is why
            // options are closed only in completeSign or release, not here.
            document.addSignature(signature, options);
            // Writes the incremental update to result with the signature gap still unfilled.
            external = document.saveIncrementalForExternalSigning(result);
        } catch (IOException e) {
            LOGGER.error("prepare pdf signature failed. field:{}", fieldName, e);
            throw ErrorType.PDF_SIGN_FAILED.exceptionWith(e.getMessage());
        }
    }

    @Override
    public byte[] getSignContent() throws SdkException {
        try {
            // The content is the saved output minus the reserved signature gap, i.e. the signed
            // byte range.
            return IOUtils.toByteArray(external.getContent());
        } catch (IOException e) {
            LOGGER.error("read pdf sign content failed.", e);
            throw ErrorType.PDF_SIGN_FAILED.exceptionWith(e.getMessage());
        }
    }

    @Override
    public void completeSign(byte[] signature) throws SdkException {
        try {
            external.setSignature(signature);
        } catch (IOException e) {
            LOGGER.error("embed pdf signature failed.", e);
            throw ErrorType.PDF_SIGN_FAILED.exceptionWith(e.getMessage());
        } finally {
            // Options are closed whether or not embedding succeeded.
            closeOptions();
        }
    }

    @Override
    public void release() {
        // The options are closed before the document they were used with.
        closeOptions();
        super.release();
    }

    private void closeOptions() {
        if (null != options) {
            try {
                options.close();
            } catch (IOException e) {
                LOGGER.error("close signature options failed.", e);
            }
            options = null;
        }
    }

    private int pageIndexOf(PDAnnotationWidget widget) throws IOException {
        if (null != widget.getPage()) {
            // The widget's own page reference is used when present.
            return document.getPages().indexOf(widget.getPage());
        }
        // Otherwise each page's annotations are scanned, matching the widget by identity of its
        // COS dictionary.
        for (int i = 0; i < document.getNumberOfPages(); i++) {
            for (PDAnnotation annotation : document.getPage(i).getAnnotations()) {
                if (annotation.getCOSObject() == widget.getCOSObject()) {
                    return i;
                }
            }
        }
        // A widget found on no page falls back to the first page.
        return 0;
    }

    /**
     * A one-page PDF whose signature widget has the field's rectangle and the seal image, fitted
     * and centred, as its appearance; PDFBox takes the appearance from it.
     */
    private static InputStream visualTemplate(PDRectangle mediaBox, PDRectangle rect, byte[] imageData)
            throws IOException {
        PDDocument doc = new PDDocument();
        try {
            // The template page copies the target page's media box, so the field rectangle means
            // the same place on both.
            PDPage page = new PDPage(mediaBox);
            doc.addPage(page);
            PDAcroForm form = new PDAcroForm(doc);
            doc.getDocumentCatalog().setAcroForm(form);
            PDSignatureField field = new PDSignatureField(form);
            PDAnnotationWidget widget = field.getWidgets().get(0);
            widget.setRectangle(rect);
            widget.setPage(page);
            page.getAnnotations().add(widget);
            form.getFields().add(field);

            PDAppearanceStream appearance = new PDAppearanceStream(doc);
            appearance.setResources(new PDResources());
            // The BBox starts at 0,0 with the field's size, so drawing coordinates are local to
            // the field.
            appearance.setBBox(new PDRectangle(rect.getWidth(), rect.getHeight()));
            PDAppearanceDictionary appearances = new PDAppearanceDictionary();
            appearances.setNormalAppearance(appearance);
            widget.setAppearance(appearances);
            PDImageXObject image = PDImageXObject.createFromByteArray(doc, imageData, "seal");
            // The smaller ratio fits the image in both directions and keeps its aspect. For
            // example, a 150x80 field and a 300x100 image give ratios 0.5 and 0.8. The scale is
            // 0.5, the image is drawn 150x50, and it is offset by (0,15).
            float scale = Math.min(rect.getWidth() / image.getWidth(), rect.getHeight() / image.getHeight());
            float width = image.getWidth() * scale;
            float height = image.getHeight() * scale;
            PDPageContentStream content = new PDPageContentStream(doc, appearance);
            try {
                content.drawImage(image, (rect.getWidth() - width) / 2, (rect.getHeight() - height) / 2, width,
                        height);
            } finally {
                content.close();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);
            // An in-memory copy is returned, so closing doc in the finally block does not affect
            // it.
            return new ByteArrayInputStream(out.toByteArray());
        } finally {
            doc.close();
        }
    }
}
