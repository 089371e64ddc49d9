/* Stand-in for the maker's esign.utils library: the service level of the one exception chain; code
 * and message live in EsignException. */
package esign.utils.exception;

public class ServiceException extends SdkException {

    public ServiceException() {
        super();
    }

    public ServiceException(Throwable cause) {
        super(cause);
    }
}
