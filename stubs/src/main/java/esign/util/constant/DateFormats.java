/* Stand-in for the maker's esign.util library: shared date formats for log lines; format(Date) is
 * safe to call from several threads. */
package esign.util.constant;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateFormats {

    public static final DateFormats DEFAULT_FORMAT = new DateFormats("yyyy-MM-dd HH:mm:ss.SSS");

    private final SimpleDateFormat format;

    private DateFormats(String pattern) {
        this.format = new SimpleDateFormat(pattern);
    }

    public synchronized String format(Date date) {
        return format.format(date);
    }
}
