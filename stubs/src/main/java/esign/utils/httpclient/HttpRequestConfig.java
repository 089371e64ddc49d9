/* Stand-in for the maker's esign.utils library: another name for HttpConfigT. */
package esign.utils.httpclient;

public class HttpRequestConfig<T> extends HttpConfigT<T> {

    public HttpRequestConfig(Class<T> clazz) {
        super(clazz);
    }

    public void setHeaderSettings(HeaderSettings headerSettings) {
        setHeaderMgmt(headerSettings);
    }
}
