/* Stand-in for the maker's esign.utils library: error codes of the OSS upload and seal look-ups.
 * Each constant hands out a new SuperException stamped with its code and message. */
package esign.utils.exception;

public enum ErrorCodes {

    UPLOAD_FAILED(7201, "upload file failed"),
    GET_CANCELLING_SEAL_FAILED(7202, "get cancelling seal failed");

    private final int code;

    private final String message;

    ErrorCodes(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public SuperException exception() {
        return new SuperException().setCode(code).setMessageTemplate(message);
    }

    /** An exception with a code and message given by the caller, e.g. a server's answer. */
    public static SuperException newException(int code, String msg) {
        return new SuperException().setCode(code).setMessageTemplate(msg);
    }
}
