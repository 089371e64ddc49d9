/* Stand-in for the maker's PDF signing engine (tgpdfsign): places a seal image on a PDF (one page,
   several pages, a straddle seal over the page edges, or at a keyword), has the HashSigner sign the
   Base64 SHA-256 of the signed byte range and embeds the CMS it returns with an RFC 3161 timestamp
   as the signer's unsigned signature-timestamp attribute. PDFBox and Bouncy Castle. */
package com.valvotra.tgpdfsign.sign;

import esign.utils.exception.EsignException;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.io.IOUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceDictionary;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceStream;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.ExternalSigningSupport;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.PDSignature;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.SignatureOptions;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDSignatureField;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.asn1.cms.AttributeTable;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.SignerInformationStore;
import org.bouncycastle.tsp.TSPAlgorithms;
import org.bouncycastle.tsp.TimeStampRequest;
import org.bouncycastle.tsp.TimeStampRequestGenerator;
import org.bouncycastle.tsp.TimeStampResponse;
import org.bouncycastle.tsp.TimeStampToken;

public class PdfSigner {

    /** Signs a Base64 SHA-256 document hash; getSignResult then gives the CMS in Base64. */
    public interface HashSigner {
        int signHash(String account, String hash) throws EsignException;

        int signHashWithCode(String account, String hash, String pendingCode) throws EsignException;

        String getSignResult();
    }

    private static final int SUCCESS = 0;
    /** The page or position does not fit the document. */
    private static final int POSITION_ERROR = 1;
    /** The keyword is not in the text. */
    private static final int KEY_NOT_FOUND = 2;
    /** Placing the seal, hashing or embedding failed, or the hash signer gave no usable CMS. */
    private static final int SIGN_ERROR = 3;
    /** No TSA gave a timestamp. */
    private static final int TIMESTAMP_ERROR = 4;

    private static final int SIGNATURE_SIZE = 32768;
    private static final float TIME_TEXT_HEIGHT = 10;

    private PDDocument document;
    private byte[] sealImage;
    private Proxy proxy = Proxy.NO_PROXY;
    private byte[] signedData;

    private PdfSigner(PDDocument document) {
        this.document = document;
    }

    /** @return the signer, or null when the file is not a readable PDF */
    public static PdfSigner openFile(String path, String ownerPassword) {
        try {
            return open(Files.readAllBytes(new File(path).toPath()), ownerPassword);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** @return the signer, or null when the bytes are not a readable PDF */
    public static PdfSigner openStream(String type, byte[] data, String ownerPassword) {
        return open(data, ownerPassword);
    }

    private static PdfSigner open(byte[] data, String ownerPassword) {
        try {
            return new PdfSigner(Loader.loadPDF(data, ownerPassword));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public void setProxy(String host, Integer port) {
        proxy = null == host || host.isEmpty() || null == port ? Proxy.NO_PROXY
                : new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
    }

    /** The seal as Base64 image data; null signs without a visible seal. */
    public void setSealData(String sealData) {
        sealImage = null == sealData ? null : Base64.getMimeDecoder().decode(sealData);
    }

    public int signByPosition(SignPosition position, String account, HashSigner signer, String code, float width,
            String tsaUrl, List<String> downgradeTsaUrls) {
        try {
            List<Placement> placements = new ArrayList<Placement>();
            if (null != sealImage) {
                SignPolicy policy = SignPolicy.of(position.getSignType());
                List<Integer> pages = policy == SignPolicy.Single
                        ? Collections.singletonList(Integer.parseInt(position.getPosPage().trim()) - 1)
                        : parsePages(position.getPosPage());
                BufferedImage seal = ImageIO.read(new ByteArrayInputStream(sealImage));
                float w = width > 0 ? width : seal.getWidth();
                float h = w * seal.getHeight() / seal.getWidth();
                for (int i = 0; i < pages.size(); i++) {
                    int page = pages.get(i);
                    if (page < 0 || page >= document.getNumberOfPages()) {
                        return POSITION_ERROR;
                    }
                    if (policy == SignPolicy.Edges) {
                        // slice i of n, at the right edge of its page
                        int from = seal.getWidth() * i / pages.size();
                        int to = seal.getWidth() * (i + 1) / pages.size();
                        float sliceWidth = w * (to - from) / seal.getWidth();
                        float right = document.getPage(page).getMediaBox().getUpperRightX();
                        placements.add(new Placement(page, new PDRectangle(right - sliceWidth,
                                position.getPosY() - h / 2, sliceWidth, h),
                                png(seal.getSubimage(from, 0, to - from, seal.getHeight()))));
                    } else {
                        placements.add(new Placement(page, new PDRectangle(position.getPosX() - w / 2,
                                position.getPosY() - h / 2, w, h), sealImage));
                    }
                }
            }
            return sign(placements, account, signer, code, tsaUrl, downgradeTsaUrls, position.isAddSignTime(),
                    position.getDetailUrl());
        } catch (NumberFormatException e) {
            return POSITION_ERROR;
        } catch (IOException e) {
            return SIGN_ERROR;
        }
    }

    /**
     * Places the seal centred on the first occurrence of the keyword, moved by posX and posY.
     */
    public int signByKey(String key, float posX, float posY, String account, HashSigner signer, String tsaUrl,
            String code, List<String> downgradeTsaUrls, boolean addSignTime, float width, String detailUrl) {
        try {
            KeyFinder finder = new KeyFinder(key);
            finder.getText(document);
            if (finder.page < 0) {
                return KEY_NOT_FOUND;
            }
            List<Placement> placements = new ArrayList<Placement>();
            if (null != sealImage) {
                BufferedImage seal = ImageIO.read(new ByteArrayInputStream(sealImage));
                float w = width > 0 ? width : seal.getWidth();
                float h = w * seal.getHeight() / seal.getWidth();
                placements.add(new Placement(finder.page, new PDRectangle(finder.x + posX - w / 2,
                        finder.y + posY - h / 2, w, h), sealImage));
            }
            return sign(placements, account, signer, code, tsaUrl, downgradeTsaUrls, addSignTime, detailUrl);
        } catch (IOException e) {
            return SIGN_ERROR;
        }
    }

    public void close() {
        if (null != document) {
            try {
                document.close();
            } catch (IOException e) {
                // nothing left to release
            }
            document = null;
        }
    }

    public boolean saveAs(String path) {
        if (null == signedData) {
            return false;
        }
        try {
            Files.write(new File(path).toPath(), signedData);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public byte[] getSignedData() {
        return signedData;
    }

    /**
     * The first placement is the signature's widget; the others are drawn into their pages in the
     * same incremental update.
     */
    private int sign(List<Placement> placements, String account, HashSigner signer, String code, String tsaUrl,
            List<String> downgradeTsaUrls, boolean addSignTime, String reason) throws IOException {
        for (int i = 1; i < placements.size(); i++) {
            Placement placement = placements.get(i);
            PDPage page = document.getPage(placement.page);
            PDPageContentStream content = new PDPageContentStream(document, page,
                    PDPageContentStream.AppendMode.APPEND, true, true);
            try {
                PDRectangle r = placement.rect;
                content.drawImage(PDImageXObject.createFromByteArray(document, placement.image, "seal"),
                        r.getLowerLeftX(), r.getLowerLeftY(), r.getWidth(), r.getHeight());
            } finally {
                content.close();
            }
        }
        Calendar signTime = Calendar.getInstance();
        PDSignature signature = new PDSignature();
        signature.setFilter(PDSignature.FILTER_ADOBE_PPKLITE);
        signature.setSubFilter(PDSignature.SUBFILTER_ADBE_PKCS7_DETACHED);
        signature.setReason(reason);
        signature.setSignDate(signTime);
        SignatureOptions options = new SignatureOptions();
        try {
            options.setPreferredSignatureSize(SIGNATURE_SIZE);
            if (!placements.isEmpty()) {
                Placement first = placements.get(0);
                options.setPage(first.page);
                options.setVisualSignature(visualTemplate(document.getPage(first.page).getMediaBox(), first,
                        addSignTime ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(signTime.getTime())
                                : null));
            }
            document.addSignature(signature, options);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ExternalSigningSupport external = document.saveIncrementalForExternalSigning(out);
            String hash = Base64.getEncoder()
                    .encodeToString(digest(readAll(external.getContent())));
            int result;
            try {
                result = signer.signHashWithCode(account, hash, code);
            } catch (EsignException e) {
                return 0 == e.getErrCode() ? SIGN_ERROR : e.getErrCode();
            }
            if (SUCCESS != result) {
                return result;
            }
            byte[] cms = null == signer.getSignResult() ? null
                    : Base64.getMimeDecoder().decode(signer.getSignResult());
            if (null == cms || cms.length == 0) {
                return SIGN_ERROR;
            }
            byte[] stamped = timestamp(cms, tsaUrl, downgradeTsaUrls);
            if (null == stamped) {
                return TIMESTAMP_ERROR;
            }
            external.setSignature(stamped);
            signedData = out.toByteArray();
            return SUCCESS;
        } finally {
            options.close();
        }
    }

    /** "1,3-5" as zero-based page indexes. */
    private static List<Integer> parsePages(String spec) {
        List<Integer> pages = new ArrayList<Integer>();
        for (String part : spec.split(",")) {
            String[] range = part.trim().split("-");
            int from = Integer.parseInt(range[0].trim());
            int to = range.length > 1 ? Integer.parseInt(range[1].trim()) : from;
            for (int page = from; page <= to; page++) {
                pages.add(page - 1);
            }
        }
        return pages;
    }

    /**
     * Tries tsaUrl, then the URLs of the downgrade list (flat issuer, url pairs); null when none
     * gives a token.
     */
    private byte[] timestamp(byte[] cms, String tsaUrl, List<String> downgradeTsaUrls) {
        List<String> urls = new ArrayList<String>();
        if (null != tsaUrl && !tsaUrl.isEmpty()) {
            urls.add(tsaUrl);
        }
        for (int i = 1; null != downgradeTsaUrls && i < downgradeTsaUrls.size(); i += 2) {
            urls.add(downgradeTsaUrls.get(i));
        }
        for (String url : urls) {
            try {
                return addTimestamp(cms, url);
            } catch (Exception e) {
                // next TSA
            }
        }
        return null;
    }

    private byte[] addTimestamp(byte[] cms, String url) throws Exception {
        CMSSignedData signedData = new CMSSignedData(cms);
        SignerInformation signer = signedData.getSignerInfos().getSigners().iterator().next();
        TimeStampRequestGenerator generator = new TimeStampRequestGenerator();
        generator.setCertReq(true);
        TimeStampRequest request = generator.generate(TSPAlgorithms.SHA256, digest(signer.getSignature()),
                new BigInteger(64, new SecureRandom()));
        TimeStampResponse response = new TimeStampResponse(post(url, request.getEncoded()));
        response.validate(request);
        TimeStampToken token = response.getTimeStampToken();
        if (null == token) {
            throw new IOException("no timestamp token: " + response.getStatusString());
        }
        AttributeTable unsigned = signer.getUnsignedAttributes();
        ASN1EncodableVector attributes = null == unsigned ? new ASN1EncodableVector()
                : unsigned.toASN1EncodableVector();
        attributes.add(new Attribute(PKCSObjectIdentifiers.id_aa_signatureTimeStampToken,
                new DERSet(ASN1Primitive.fromByteArray(token.getEncoded()))));
        SignerInformation stamped = SignerInformation.replaceUnsignedAttributes(signer,
                new AttributeTable(attributes));
        return CMSSignedData.replaceSigners(signedData,
                new SignerInformationStore(Collections.singletonList(stamped))).getEncoded();
    }

    private byte[] post(String url, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection(proxy);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/timestamp-query");
        OutputStream out = connection.getOutputStream();
        try {
            out.write(body);
        } finally {
            out.close();
        }
        return readAll(connection.getInputStream());
    }

    private static byte[] digest(byte[] data) throws IOException {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            return IOUtils.toByteArray(in);
        } finally {
            in.close();
        }
    }

    private static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * A one-page PDF whose signature widget holds the seal (and the sign time below it when
     * given); PDFBox takes the widget's rectangle and appearance from it.
     */
    private static InputStream visualTemplate(PDRectangle mediaBox, Placement placement, String timeText)
            throws IOException {
        PDDocument doc = new PDDocument();
        try {
            PDPage page = new PDPage(mediaBox);
            doc.addPage(page);
            PDAcroForm form = new PDAcroForm(doc);
            doc.getDocumentCatalog().setAcroForm(form);
            PDSignatureField field = new PDSignatureField(form);
            PDAnnotationWidget widget = field.getWidgets().get(0);
            PDRectangle r = placement.rect;
            float textHeight = null == timeText ? 0 : TIME_TEXT_HEIGHT;
            widget.setRectangle(new PDRectangle(r.getLowerLeftX(), r.getLowerLeftY() - textHeight, r.getWidth(),
                    r.getHeight() + textHeight));
            widget.setPage(page);
            page.getAnnotations().add(widget);
            form.getFields().add(field);
            PDAppearanceStream appearance = new PDAppearanceStream(doc);
            appearance.setResources(new PDResources());
            appearance.setBBox(new PDRectangle(r.getWidth(), r.getHeight() + textHeight));
            PDAppearanceDictionary appearances = new PDAppearanceDictionary();
            appearances.setNormalAppearance(appearance);
            widget.setAppearance(appearances);
            PDPageContentStream content = new PDPageContentStream(doc, appearance);
            try {
                content.drawImage(PDImageXObject.createFromByteArray(doc, placement.image, "seal"), 0, textHeight,
                        r.getWidth(), r.getHeight());
                if (null != timeText) {
                    content.beginText();
                    content.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 7);
                    content.newLineAtOffset(0, 2);
                    content.showText(timeText);
                    content.endText();
                }
            } finally {
                content.close();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);
            return new ByteArrayInputStream(out.toByteArray());
        } finally {
            doc.close();
        }
    }

    private static final class Placement {
        final int page;
        final PDRectangle rect;
        final byte[] image;

        Placement(int page, PDRectangle rect, byte[] image) {
            this.page = page;
            this.rect = rect;
            this.image = image;
        }
    }

    /** Finds the first occurrence of the keyword: its page and the centre of its text. */
    private static final class KeyFinder extends PDFTextStripper {
        private final String key;
        int page = -1;
        float x;
        float y;

        KeyFinder(String key) {
            this.key = key;
        }

        @Override
        protected void writeString(String text, List<TextPosition> positions) throws IOException {
            if (page >= 0) {
                return;
            }
            StringBuilder line = new StringBuilder();
            List<TextPosition> owners = new ArrayList<TextPosition>();
            for (TextPosition position : positions) {
                for (int i = 0; i < position.getUnicode().length(); i++) {
                    owners.add(position);
                }
                line.append(position.getUnicode());
            }
            int index = line.indexOf(key);
            if (index < 0) {
                return;
            }
            TextPosition first = owners.get(index);
            TextPosition last = owners.get(index + key.length() - 1);
            page = getCurrentPageNo() - 1;
            x = (first.getXDirAdj() + last.getXDirAdj() + last.getWidthDirAdj()) / 2;
            y = first.getPageHeight() - first.getYDirAdj() + first.getHeightDir() / 2;
        }
    }
}
