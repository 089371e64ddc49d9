/* Stand-in for the maker's esign.utils library: an X.509 certificate with its serial, validity and names (JDK + Bouncy Castle). */
package esign.utils.security;

import esign.utils.security.provider.SecurityProvider;

import java.io.ByteArrayInputStream;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;

public class a {

    private final X509Certificate cert;

    /** Reads a DER or PEM certificate; bytes that are no certificate give IllegalArgumentException. */
    public a(byte[] encoded, SecurityProvider provider) {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509", provider.a());
            cert = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(encoded));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("not an X.509 certificate", e);
        }
    }

    /** Serial number in hex. */
    public String a() {
        return cert.getSerialNumber().toString(16);
    }

    public Date c() {
        return cert.getNotBefore();
    }

    public Date d() {
        return cert.getNotAfter();
    }

    /** Issuer name. */
    public a_1 e() {
        return new a_1(cert.getIssuerX500Principal());
    }

    /** Subject name. */
    public a_1 f() {
        return new a_1(cert.getSubjectX500Principal());
    }

    /** A distinguished name. */
    public static class a_1 {
        private final X500Name name;

        a_1(X500Principal principal) {
            name = X500Name.getInstance(principal.getEncoded());
        }

        /** Common name, or null when the name has none. */
        public String a() {
            RDN[] rdns = name.getRDNs(BCStyle.CN);
            return rdns.length == 0 ? null : IETFUtils.valueToString(rdns[0].getFirst().getValue());
        }
    }
}
