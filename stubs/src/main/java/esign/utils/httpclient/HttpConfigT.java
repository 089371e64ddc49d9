/* Stand-in for the maker's esign.utils library: a request config that also names the class the
 * JSON answer is read into. */
package esign.utils.httpclient;

public class HttpConfigT<T> extends HttpConfig {

    private final Class<T> clazz;

    public HttpConfigT(Class<T> clazz) {
        this.clazz = clazz;
    }

    public Class<T> getClazz() {
        return clazz;
    }
}
