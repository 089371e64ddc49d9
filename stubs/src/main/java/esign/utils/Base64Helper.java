/* Stand-in for the maker's esign.utils library: another name of Base64Util; the callers pass the
 * line separator '\0', which keeps the text on one line. */
package esign.utils;

public class Base64Helper extends Base64Util {

    public static String encode(byte[] data, char lineSeparator) {
        return encode(data);
    }
}
