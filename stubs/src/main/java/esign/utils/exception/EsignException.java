/* Stand-in for the maker's esign.utils library: base of the one exception chain
 * (EsignException <- SdkException <- ServiceException <- SuperException <- ai). It holds the
 * error code and message that every name of the chain reads and writes. */
package esign.utils.exception;

public class EsignException extends Exception {

    /** Code used until one is set, so a caught exception never reads as success (0). */
    private static final int UNKNOWN_CODE = 10000;

    private int errCode = UNKNOWN_CODE;

    private String errMsg;

    public EsignException() {
        super();
    }

    public EsignException(Throwable cause) {
        super(cause);
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    @Override
    public String getMessage() {
        return null != errMsg ? errMsg : super.getMessage();
    }
}
