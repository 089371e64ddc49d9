/*
 * Builds test inputs for the signing tests. form creates a PDF entirely in memory and returns the
 * saved bytes after the document is closed. seal returns the seal data of a personal SQUARE
 * template seal from TemplateSealServiceImpl. add places each field on the page and registers it
 * in the form.
 */
package com.valvotra.esign.sdk.tech;

import com.valvotra.esign.sdk.tech.bean.seal.PersonTemplateType;
import com.valvotra.esign.sdk.tech.bean.seal.SealColor;
import com.valvotra.esign.sdk.tech.v3.service.impl.TemplateSealServiceImpl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDField;
import org.apache.pdfbox.pdmodel.interactive.form.PDSignatureField;
import org.apache.pdfbox.pdmodel.interactive.form.PDTextField;

/**
 * Builds a one-page PDF form: text fields "name" and "amount" and the given empty signature fields;
 * and the red square seal the signing tests use.
 */
public final class PdfForms {

    private PdfForms() {
    }

    public static byte[] form(String... signatureFields) throws IOException {
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage(PDRectangle.A4);
            doc.addPage(page);
            // The form is attached to the catalog and given Helvetica under the name "Helv". This
            // lets the default appearance "/Helv 10 Tf 0 g" (10 pt text, black gray fill) resolve
            // for the text fields.
            PDAcroForm form = new PDAcroForm(doc);
            doc.getDocumentCatalog().setAcroForm(form);
            PDResources resources = new PDResources();
            resources.put(COSName.getPDFName("Helv"), new PDType1Font(Standard14Fonts.FontName.HELVETICA));
            form.setDefaultResources(resources);
            form.setDefaultAppearance("/Helv 10 Tf 0 g");
            add(form, page, new PDTextField(form), "name", new PDRectangle(50, 750, 200, 20));
            add(form, page, new PDTextField(form), "amount", new PDRectangle(50, 720, 200, 20));
            // Signature fields sit in one row of 150 x 150 squares, 170 apart at y 450. The first
            // starts at x 50, the second at 220 and the third at 390, whose right edge is 540.
            for (int i = 0; i < signatureFields.length; i++) {
                add(form, page, new PDSignatureField(form), signatureFields[i],
                        new PDRectangle(50 + i * 170, 450, 150, 150));
            }
            // The bytes are saved before try-with-resources closes the document.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);
            return out.toByteArray();
        }
    }

    /** A 160 x 160 SQUARE seal in red, Base64 PNG. */
    public static String seal() {
        return new TemplateSealServiceImpl().createPersonalTemplateSeal(PersonTemplateType.SQUARE, "Wang", SealColor.RED)
                .getSealData();
    }

    /**
     * The field's first widget gets the rectangle and page and is added to the page's annotations.
     * The field itself joins the form's field list, so the field is both drawn on the page and
     * listed in the form.
     */
    private static void add(PDAcroForm form, PDPage page, PDField field, String name, PDRectangle rect)
            throws IOException {
        field.setPartialName(name);
        PDAnnotationWidget widget = field.getWidgets().get(0);
        widget.setRectangle(rect);
        widget.setPage(page);
        page.getAnnotations().add(widget);
        form.getFields().add(field);
    }
}
