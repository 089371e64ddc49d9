/* Stand-in for the maker's esign.utils library: the exception the error enums hand out. It keeps
 * the arguments it was built with and formats a message template with them (MessageFormat). */
package esign.utils.exception;

import java.text.MessageFormat;

public class SuperException extends ServiceException {

    private Object[] args;

    public SuperException() {
        super();
    }

    public SuperException(Throwable cause) {
        super(cause);
    }

    public SuperException(Object... args) {
        super();
        this.args = args;
    }

    public SuperException(Throwable cause, Object... args) {
        super(cause);
        this.args = args;
    }

    public SuperException setCode(int code) {
        setErrCode(code);
        return this;
    }

    /**
     * Sets the message: the template formatted with the arguments, or the template itself when
     * there are none (so a server message is kept as it came).
     */
    public SuperException setMessageTemplate(String template) {
        if (null == template || null == args || 0 == args.length) {
            setErrMsg(template);
            return this;
        }
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            // numbers are shown as they are, without grouping separators
            values[i] = args[i] instanceof Number ? String.valueOf(args[i]) : args[i];
        }
        setErrMsg(MessageFormat.format(template, values));
        return this;
    }
}
