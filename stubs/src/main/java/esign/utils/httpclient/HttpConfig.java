/* Stand-in for the maker's esign.utils library: how one HTTP request is sent (proxy, retry,
 * headers, and the project that signs it). */
package esign.utils.httpclient;

public class HttpConfig {

    private String proxyIp;
    private Integer proxyPort;
    private String httpType;
    private Integer retry = 1;
    private HttpHeaderMgmt headerMgmt;
    private ProjectAccesser accesser;

    public String getProxyIp() {
        return proxyIp;
    }

    public String getProxyHost() {
        return proxyIp;
    }

    public void setProxyIp(String proxyIp) {
        this.proxyIp = proxyIp;
    }

    public Integer getProxyPort() {
        return proxyPort;
    }

    public void setProxyPort(Integer proxyPort) {
        this.proxyPort = proxyPort;
    }

    public void setHttpType(String httpType) {
        this.httpType = httpType;
    }

    public Integer getRetry() {
        return retry;
    }

    public void setRetry(Integer retry) {
        this.retry = retry;
    }

    public HttpHeaderMgmt getHeaderMgmt() {
        return headerMgmt;
    }

    public void setHeaderMgmt(HttpHeaderMgmt headerMgmt) {
        this.headerMgmt = headerMgmt;
    }

    public ProjectAccesser getAccesser() {
        return accesser;
    }

    public void setAccesser(ProjectAccesser accesser) {
        this.accesser = accesser;
    }
}
