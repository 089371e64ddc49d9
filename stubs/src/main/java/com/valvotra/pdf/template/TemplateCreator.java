/* Stand-in for the maker's PDF template library: TemplateCreator is the other name of
   PdfTemplateSource. */
package com.valvotra.pdf.template;

import java.io.IOException;
import java.util.Map;

public class TemplateCreator extends PdfTemplateSource {

    public TemplateCreator(String srcPath, String ownerPassword, Map<String, Object> fields) throws IOException {
        super(srcPath, ownerPassword, fields);
    }

    public TemplateCreator(byte[] source, String ownerPassword, Map<String, Object> fields) {
        super(source, ownerPassword, fields);
    }
}
