/* Stand-in for the maker's esign.utils library: error codes of the v3 services (seals, templates,
 * PDF signing). Each constant hands out a new SuperException stamped with its code and message. */
package esign.utils.exception;

public enum ErrorType {

    SUCCESS(0, "success"),
    ILLEGAL_PARAMETERS(7001, "illegal parameters"),
    PARAM_ERROR(7002, "parameter error"),
    PARAM_EMPTY(7003, "parameter {0} is empty"),
    FILE_READ_ERROR(7004, "read file failed: {0}"),
    FILE_COPY_FAILED(7005, "copy file failed: {0}"),
    FONT_MISSING(7006, "seal font is not installed"),
    TEXT_ILLEGAL(7007, "seal text is illegal"),
    TEXT_TOO_LONG(7008, "seal text is too long"),
    TEXT_NOT_SUPPORTED(7009, "seal text length cannot be laid out"),
    TEMPLATE_NOT_SUPPORTED(7010, "seal template is not supported"),
    TEMPLATE_CREATE_FAILED(7011, "create file from template failed: {0}"),
    INVALID_SEAL_DATA(7012, "seal data is invalid"),
    MISSING_SEAL_SOURCE(7013, "seal data is missing"),
    SEAL_ADAPT_FAILED(7014, "adapt seal image failed"),
    IMAGE_OUTPUT_FAILED(7015, "write seal image failed"),
    SIGNATURES_REQUIRED(7016, "signatures are required"),
    EMPTY_SIGNATURE_FIELD(7017, "signature field name is empty"),
    EMPTY_ACCOUNT_ID(7018, "account id is empty"),
    ACCOUNT_QUERY_FAILED(7019, "query account info failed"),
    SIGN_SERVICE_ID_FAILED(7020, "create sign service id failed"),
    SIGN_IO_ERROR(7021, "sign io error: {0}"),
    SIGN_RESULT_INVALID(7022, "sign result is invalid: {0}"),
    TIMESTAMP_FAILED(7023, "add timestamp failed"),
    PDF_SIGN_FAILED(7024, "pdf sign failed: {0}"),
    TEMP_FILE_SIGN_FAILED(7025, "sign with temp file failed");

    private final int code;

    private final String message;

    ErrorType(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int code() {
        return code;
    }

    public int getCode() {
        return code;
    }

    public String message() {
        return message;
    }

    public SuperException exception() {
        return new SuperException().setCode(code).setMessageTemplate(message);
    }

    public SuperException exceptionWithArgs(Object... args) {
        return new SuperException(args).setCode(code).setMessageTemplate(message);
    }

    public SuperException exceptionWith(Object... args) {
        return exceptionWithArgs(args);
    }

    public SuperException exceptionWithCause(Throwable cause) {
        return new SuperException(cause).setCode(code).setMessageTemplate(message);
    }

    /** An exception with a code and message given by the caller, e.g. a server's answer. */
    public static SuperException exceptionOf(int code, String msg) {
        return new SuperException().setCode(code).setMessageTemplate(msg);
    }
}
