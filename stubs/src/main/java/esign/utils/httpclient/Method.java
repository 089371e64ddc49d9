/* Stand-in for the maker's esign.utils library: the HTTP method of a request model. */
package esign.utils.httpclient;

public enum Method {
    Post
}
