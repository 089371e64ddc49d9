/* Stand-in for the maker's esign.utils library: string checks. */
package esign.utils;

public class StringUtil {

    /** True for null or "". */
    public static boolean isEmpty(String value) {
        return null == value || value.isEmpty();
    }

    /** True for null or a string of only whitespace. */
    public static boolean isNull(String value) {
        return null == value || value.trim().isEmpty();
    }
}
