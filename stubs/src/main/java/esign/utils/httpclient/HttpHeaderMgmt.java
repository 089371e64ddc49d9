/* Stand-in for the maker's esign.utils library: the extra headers of a request. */
package esign.utils.httpclient;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpHeaderMgmt {

    private Map<String, String> headers = new LinkedHashMap<String, String>();

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
