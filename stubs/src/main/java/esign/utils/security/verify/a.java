/* Stand-in for the maker's esign.utils library: verifies a CMS SignedData (detached or attached) over a text and lists its signers (Bouncy Castle). */
package esign.utils.security.verify;

import esign.utils.security.provider.SecurityProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.util.Selector;

public class a {

    private final List<a_2> signers = new ArrayList<a_2>();
    private boolean valid;

    /**
     * Verifies the CMS in signature against data: every signer's signature must hold with its own
     * certificate and, for attached content, the content must be data. Data that is no CMS gives a
     * result that is not valid and has no signers.
     */
    public a(byte[] data, byte[] signature, SecurityProvider provider) {
        try {
            CMSSignedData cms = new CMSSignedData(signature);
            if (cms.getSignedContent() == null) {
                cms = new CMSSignedData(new CMSProcessableByteArray(data), signature);
            } else if (!Arrays.equals(data, (byte[]) cms.getSignedContent().getContent())) {
                return;
            }
            boolean all = !cms.getSignerInfos().getSigners().isEmpty();
            for (SignerInformation signer : cms.getSignerInfos().getSigners()) {
                @SuppressWarnings("unchecked")
                Collection<X509CertificateHolder> certs = cms.getCertificates().getMatches((Selector) signer.getSID());
                if (certs.isEmpty()) {
                    all = false;
                    continue;
                }
                X509CertificateHolder cert = certs.iterator().next();
                signers.add(new a_2(cert.getEncoded()));
                all &= signer.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(provider.a()).build(cert));
            }
            valid = all;
        } catch (Exception e) {
            valid = false;
        }
    }

    /** Signers whose certificate the CMS carries. */
    public List<a_2> a() {
        return signers;
    }

    /** True when the CMS has signers and every one verifies over the data. */
    public boolean b() {
        return valid;
    }

    public static class a_2 {
        private final byte[] cert;

        a_2(byte[] cert) {
            this.cert = cert;
        }

        /** The signer's certificate, DER encoded. */
        public byte[] a() {
            return cert;
        }
    }
}
