/* Stand-in for the maker's esign.utils library: another name for HttpHeaderMgmt. */
package esign.utils.httpclient;

public class HeaderSettings extends HttpHeaderMgmt {
}
