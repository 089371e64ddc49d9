/* Stand-in for the maker's esign.utils library: error codes of the PDF sign service. Each constant
 * hands out a new SuperException stamped with its code and message. */
package esign.utils.exception;

public enum SdkError {

    SIGN_FAILED(7101, "sign failed: {0}"),
    SAVE_SIGN_LOG_FAILED(7102, "save sign log failed, errCode: {0}, msg: {1}"),
    QRCODE_SIGN_NOT_SUPPORTED(7103, "qrcode seal does not support multi or edges signing"),
    DIR_NOT_EXIST(7104, "destination directory does not exist"),
    CREATE_FILE_FAILED(7105, "create destination file failed");

    private final int code;

    private final String message;

    SdkError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public SuperException exception() {
        return new SuperException().setCode(code).setMessageTemplate(message);
    }

    public SuperException withArgs(Object... args) {
        return new SuperException(args).setCode(code).setMessageTemplate(message);
    }

    /** This error caused by the given one; the cause's message fills the template. */
    public SuperException wrap(EsignException cause) {
        return new SuperException(cause, cause.getMessage()).setCode(code).setMessageTemplate(message);
    }

    /** An exception with a code and message given by the caller, e.g. a server's answer. */
    public static SuperException fromCode(int code, String msg) {
        return new SuperException().setCode(code).setMessageTemplate(msg);
    }
}
