/*
 * Holds one loaded PDFBox document and the owner password used to open it, and gives subclasses
 * loading, signature-field lookup and closing. load always releases the previous document first,
 * so reloadFromFile and reloadFromBytes replace the document rather than keep two open.
 * ownerPassword must be set before load reads it. findField is the shared gate: a caller either
 * gets a PDSignatureField or a PDF_SIGN_FAILED exception.
 */
package com.valvotra.esign.sdk.tech.v3.sign;

import com.valvotra.esign.sdk.tech.v3.util.FileUtil;
import com.valvotra.tgtext.text.Rectangle;
import com.valvotra.tgtext.text.pdf.a;

import esign.utils.exception.ErrorType;
import esign.utils.exception.SdkException;

import java.io.File;
import java.io.IOException;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDField;
import org.apache.pdfbox.pdmodel.interactive.form.PDSignatureField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PDF签署器基础：文档的加载、释放与签名域查找
 */
public abstract class AbstractPdfSigner implements PdfSigner {

    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractPdfSigner.class);

    /**
     * Null before the first load and after release; findField and getFieldPosition dereference it,
     * so they need a loaded document.
     */
    protected PDDocument document;
    /**
     * Set by subclasses before load; null is handed to PDFBox as no password.
     */
    protected String ownerPassword;

    protected void load(byte[] content) throws SdkException {
        // If loadPDF then fails, document stays null rather than pointing at the closed one.
        release();
        try {
            document = Loader.loadPDF(content, ownerPassword);
        } catch (IOException e) {
            LOGGER.error("load pdf failed.", e);
            throw ErrorType.FILE_READ_ERROR.exceptionWith(e.getMessage());
        }
    }

    /**
     * The named signature field; a missing one is PDF_SIGN_FAILED.
     */
    protected PDSignatureField findField(String name) throws SdkException {
        PDAcroForm form = document.getDocumentCatalog().getAcroForm();
        // A document without an AcroForm yields null, which fails the instanceof test below just
        // like a missing name, so both cases end in the same error.
        PDField field = null == form ? null : form.getField(name);
        // The instanceof test also rejects a field that exists under the name but is of another
        // type, such as a text field.
        if (!(field instanceof PDSignatureField)) {
            LOGGER.error("signature field not found. name:{}", name);
            throw ErrorType.PDF_SIGN_FAILED.exceptionWith("signature field not found: " + name);
        }
        return (PDSignatureField) field;
    }

    /**
     * The size of the field's rectangle, in PDF points.
     */
    public a.a_2 getFieldPosition(String name) throws SdkException {
        // Only the first widget is used, and only its width and height are kept. For example, a
        // rectangle from (100,200) to (250,280) gives 150 x 80.
        PDRectangle rect = findField(name).getWidgets().get(0).getRectangle();
        return new a.a_2(new Rectangle(rect.getWidth(), rect.getHeight()));
    }

    public void release() {
        if (null != document) {
            try {
                document.close();
            } catch (IOException e) {
                LOGGER.error("close pdf failed.", e);
            }
            // Cleared even when close fails, so a second release does nothing and a later load
            // starts fresh.
            document = null;
        }
    }

    public void reloadFromFile(File file) throws SdkException {
        load(FileUtil.readBytes(file));
    }

    public void reloadFromBytes(byte[] content) throws SdkException {
        load(content);
    }
}
