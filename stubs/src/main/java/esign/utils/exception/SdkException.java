/* Stand-in for the maker's esign.utils library: the SDK level of the one exception chain; code and
 * message live in EsignException. */
package esign.utils.exception;

public class SdkException extends EsignException {

    public SdkException() {
        super();
    }

    public SdkException(Throwable cause) {
        super(cause);
    }
}
