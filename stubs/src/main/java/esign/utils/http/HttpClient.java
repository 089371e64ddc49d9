/* Stand-in for the maker's esign.utils library: the shared HTTP client handle; requests go through
 * HttpUtil. */
package esign.utils.http;

public class HttpClient {
}
