/* Stand-in for the maker's esign.utils library: the crypto provider that the certificate and signature checks use. */
package esign.utils.security.provider;

import java.security.Provider;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public enum SecurityProvider {
    Default(new BouncyCastleProvider());

    private final Provider provider;

    SecurityProvider(Provider provider) {
        this.provider = provider;
    }

    public Provider a() {
        return provider;
    }
}
