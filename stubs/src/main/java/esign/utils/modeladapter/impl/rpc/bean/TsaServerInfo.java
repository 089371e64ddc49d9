/* Stand-in for the maker's esign.utils library: one TSA server of the API info answer. */
package esign.utils.modeladapter.impl.rpc.bean;

public class TsaServerInfo {

    private String issuer;
    private String url;

    public String getIssuer() {
        return issuer;
    }

    public String getUrl() {
        return url;
    }
}
