/* Stand-in for the maker's esign.utils library: another name for HttpUtil's uploads. */
package esign.utils.httpclient;

import esign.utils.exception.SuperException;

import java.io.InputStream;

public class HttpSender {

    public static <T> T send(String url, String body, HttpConfigT<T> config) throws SuperException {
        return HttpUtil.upload(url, body, config);
    }

    public static <T> T send(String url, InputStream body, HttpConfigT<T> config) throws SuperException {
        return HttpUtil.upload(url, body, config);
    }
}
