/* Stand-in for the maker's esign.utils library: the obfuscated-name error enum of PDF verification;
 * esign.utils.bean.c turns a constant into an error result. */
package esign.utils.exception;

public enum af {

    bO_(7301, "no signature found in the pdf");

    private final int code;

    private final String message;

    af(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }
}
