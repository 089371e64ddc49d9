/* Stand-in for the maker's esign.utils library: the project a request is sent for, and how its
 * body is signed (HMAC-SHA256 with the secret, or SHA256withRSA with the private key). */
package esign.utils.httpclient;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ProjectAccesser {

    private final String projectId;
    private final String secret;
    private final String privateKey;

    public ProjectAccesser(String projectId, String secret) {
        this.projectId = projectId;
        this.secret = secret;
        this.privateKey = null;
    }

    /**
     * privateKey: Base64 PKCS#8 RSA key. The platform's public key is not needed to send.
     */
    public ProjectAccesser(String projectId, String privateKey, String platformPublicKey) {
        this.projectId = projectId;
        this.secret = null;
        this.privateKey = privateKey;
    }

    public String getProjectId() {
        return projectId;
    }

    public String algorithm() {
        return null == privateKey ? "HMACSHA256" : "RSA";
    }

    /**
     * HMAC: lower-case hex; RSA: Base64.
     */
    public String sign(byte[] body) throws GeneralSecurityException {
        if (null != privateKey) {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(privateKey))));
            signature.update(body);
            return Base64.getEncoder().encodeToString(signature.sign());
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(String.valueOf(secret).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(body)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
