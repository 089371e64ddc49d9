/* Stand-in for the maker's PDF signing engine (tgpdfsign): verifies the signatures of a PDF. PDFBox
   reads each signed field, Bouncy Castle checks its CMS over the signed byte range (a changed
   document makes it invalid) and reads the signer certificate and the timestamp. */
package com.valvotra.tgpdfsign.sign;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.graphics.PDXObject;
import org.apache.pdfbox.pdmodel.graphics.form.PDFormXObject;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceStream;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.PDSignature;
import org.apache.pdfbox.pdmodel.interactive.form.PDSignatureField;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.asn1.cms.AttributeTable;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.tsp.TimeStampToken;

public final class PdfVerifier {

    /** The time source of a signature with a timestamp token whose TSA is unnamed. */
    private static final String TIME_FROM_TSA = "TSA";
    /** The time source of a signature without a timestamp: the signer's own clock. */
    private static final String TIME_FROM_LOCAL = "LOCAL";

    private PdfVerifier() {
    }

    public static List<e> verify(String path, String ownerPassword) throws IOException {
        return verify(Files.readAllBytes(new File(path).toPath()), ownerPassword);
    }

    /**
     * One entry per signed signature field, in the document's field order; empty when the PDF has
     * no signature.
     *
     * @throws IOException when the bytes are not a readable PDF
     */
    public static List<e> verify(byte[] pdf, String ownerPassword) throws IOException {
        List<e> result = new ArrayList<e>();
        PDDocument doc = Loader.loadPDF(pdf, ownerPassword);
        try {
            for (PDSignatureField field : doc.getSignatureFields()) {
                PDSignature signature = field.getSignature();
                if (null != signature) {
                    result.add(verify(field, signature, pdf));
                }
            }
        } finally {
            doc.close();
        }
        return result;
    }

    private static e verify(PDSignatureField field, PDSignature signature, byte[] pdf) {
        int valid = 0;
        a cert = null;
        String timeFrom = TIME_FROM_LOCAL;
        String signDate = null == signature.getSignDate() ? null : format(signature.getSignDate().getTime());
        try {
            CMSSignedData cms = new CMSSignedData(new CMSProcessableByteArray(signature.getSignedContent(pdf)),
                    ContentInfo.getInstance(new ASN1InputStream(signature.getContents()).readObject()));
            SignerInformation signer = cms.getSignerInfos().getSigners().iterator().next();
            X509CertificateHolder holder = (X509CertificateHolder) cms.getCertificates()
                    .getMatches(signer.getSID()).iterator().next();
            cert = new a(cn(holder.getSubject()), holder.getSerialNumber().toString(16), cn(holder.getIssuer()),
                    format(holder.getNotBefore()), format(holder.getNotAfter()));
            AttributeTable unsigned = signer.getUnsignedAttributes();
            Attribute stamp = null == unsigned ? null
                    : unsigned.get(PKCSObjectIdentifiers.id_aa_signatureTimeStampToken);
            if (null != stamp) {
                TimeStampToken token = new TimeStampToken(
                        ContentInfo.getInstance(stamp.getAttrValues().getObjectAt(0)));
                signDate = format(token.getTimeStampInfo().getGenTime());
                timeFrom = tsaName(token);
            }
            valid = signer.verify(new JcaSimpleSignerInfoVerifierBuilder().build(holder)) ? 1 : 0;
        } catch (Exception ex) {
            // a damaged CMS or a digest that no longer matches the document: not valid
        }
        return new e(new g(timeFrom, field.getPartialName(), valid, signDate), cert, field.getPartialName(),
                sealImage(field));
    }

    private static String tsaName(TimeStampToken token) {
        for (Object holder : token.getCertificates().getMatches(token.getSID())) {
            return cn(((X509CertificateHolder) holder).getSubject());
        }
        return TIME_FROM_TSA;
    }

    private static String cn(X500Name name) {
        RDN[] rdns = name.getRDNs(BCStyle.CN);
        return rdns.length == 0 ? name.toString() : IETFUtils.valueToString(rdns[0].getFirst().getValue());
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /** The first image of the widget's appearance as Base64 PNG. */
    private static String sealImage(PDSignatureField field) {
        try {
            PDAppearanceStream appearance = field.getWidgets().get(0).getAppearance() == null ? null
                    : field.getWidgets().get(0).getAppearance().getNormalAppearance().getAppearanceStream();
            PDImageXObject image = null == appearance ? null : findImage(appearance.getResources(), 0);
            if (null == image) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image.getImage(), "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (IOException ex) {
            return null;
        }
    }

    private static PDImageXObject findImage(PDResources resources, int depth) throws IOException {
        if (null == resources || depth > 4) {
            return null;
        }
        for (COSName name : resources.getXObjectNames()) {
            PDXObject object = resources.getXObject(name);
            if (object instanceof PDImageXObject) {
                return (PDImageXObject) object;
            }
            if (object instanceof PDFormXObject) {
                PDImageXObject image = findImage(((PDFormXObject) object).getResources(), depth + 1);
                if (null != image) {
                    return image;
                }
            }
        }
        return null;
    }
}
