/* Stand-in for the maker's esign.utils library: the obfuscated-name exception of the chain, with
 * chained setters for its code and message. */
package esign.utils.exception;

public class ai extends SuperException {

    public ai() {
        super();
    }

    public ai a(int code) {
        setErrCode(code);
        return this;
    }

    public ai a(String msg) {
        setErrMsg(msg);
        return this;
    }
}
