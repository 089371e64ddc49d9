/* Stand-in for the maker's esign.utils library: another name of Base64Util; encode can break the
 * text into lines of 76 characters ended by the given character ('\0': one line). */
package esign.utils;

import java.util.Base64;

public class Base64Helper extends Base64Util {

    public static String encode(byte[] data, char lineSeparator) {
        if ('\0' == lineSeparator) {
            return encode(data);
        }
        return Base64.getMimeEncoder(76, new byte[] { (byte) lineSeparator }).encodeToString(data);
    }
}
