/* Stand-in for the maker's esign.utils library: builds the config of a project's signed requests. */
package esign.utils.httpclient;

public class HttpConfigFactory {

    public static HttpConfig create(ProjectAccesser accesser) {
        HttpConfig config = new HttpConfig();
        config.setAccesser(accesser);
        return config;
    }
}
