/* Stand-in for the maker's PDF template library: a source PDF form and the texts for its fields;
   PDFBox fills the named fields, flattens the form on request and saves the result. */
package com.valvotra.pdf.template;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDField;

public class PdfTemplateSource {

    private final byte[] source;
    private final String ownerPassword;
    private final Map<String, Object> fields;

    public PdfTemplateSource(String srcPath, String ownerPassword, Map<String, Object> fields) throws IOException {
        this(Files.readAllBytes(new File(srcPath).toPath()), ownerPassword, fields);
    }

    public PdfTemplateSource(byte[] source, String ownerPassword, Map<String, Object> fields) {
        this.source = source;
        this.ownerPassword = ownerPassword;
        this.fields = fields;
    }

    /**
     * Fills the form fields named in the map with the text of their values (fields the form does
     * not have are passed over) and writes the PDF to dstPath; with flat the form is flattened.
     */
    public void save(String dstPath, boolean flat) throws IOException {
        PDDocument doc = Loader.loadPDF(source, ownerPassword);
        try {
            PDAcroForm form = doc.getDocumentCatalog().getAcroForm();
            if (null != form) {
                if (null != fields) {
                    for (Map.Entry<String, Object> item : fields.entrySet()) {
                        PDField field = form.getField(item.getKey());
                        if (null != field && null != item.getValue()) {
                            field.setValue(String.valueOf(item.getValue()));
                        }
                    }
                }
                if (flat) {
                    form.flatten();
                }
            }
            doc.setAllSecurityToBeRemoved(true);
            doc.save(dstPath);
        } finally {
            doc.close();
        }
    }
}
