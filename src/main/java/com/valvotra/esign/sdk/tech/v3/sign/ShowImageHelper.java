package com.valvotra.esign.sdk.tech.v3.sign;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

/**
 * 文档展示图片：在文档末尾加一页，居中展示图片
 */
public final class ShowImageHelper {

    private ShowImageHelper() {
    }

    /**
     * A source file that already carries signatures is left as it is: rewriting it would break
     * them. Without a file (stream mode) addImage checks the stream itself.
     */
    public static boolean shouldSkip(String srcFile) throws IOException {
        if (null == srcFile || !new File(srcFile).isFile()) {
            return false;
        }
        PDDocument doc = Loader.loadPDF(new File(srcFile));
        try {
            return !doc.getSignatureDictionaries().isEmpty();
        } finally {
            doc.close();
        }
    }

    /** A stream that already carries signatures is returned unchanged, as shouldSkip does for a file. */
    public static byte[] addImage(byte[] pdf, String image, float width, float height) throws IOException {
        PDDocument doc = Loader.loadPDF(pdf);
        try {
            if (!doc.getSignatureDictionaries().isEmpty()) {
                return pdf;
            }
            appendImagePage(doc, image, width, height);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);
            return out.toByteArray();
        } finally {
            doc.close();
        }
    }

    public static void addImageToFile(String srcFile, String dstFile, String image, float width, float height)
            throws IOException {
        PDDocument doc = Loader.loadPDF(new File(srcFile));
        try {
            appendImagePage(doc, image, width, height);
            doc.save(dstFile);
        } finally {
            doc.close();
        }
    }

    /**
     * The new page has the size of the first; the Base64 image is drawn at width x height in its
     * centre (its own size where those are not positive).
     */
    private static void appendImagePage(PDDocument doc, String image, float width, float height)
            throws IOException {
        PDRectangle size = doc.getNumberOfPages() > 0 ? doc.getPage(0).getMediaBox() : PDRectangle.A4;
        PDPage page = new PDPage(new PDRectangle(size.getWidth(), size.getHeight()));
        doc.addPage(page);
        PDImageXObject picture = PDImageXObject.createFromByteArray(doc,
                java.util.Base64.getMimeDecoder().decode(image), "image");
        float w = width > 0 ? width : picture.getWidth();
        float h = height > 0 ? height : picture.getHeight();
        PDPageContentStream content = new PDPageContentStream(doc, page);
        try {
            content.drawImage(picture, (size.getWidth() - w) / 2, (size.getHeight() - h) / 2, w, h);
        } finally {
            content.close();
        }
    }
}
