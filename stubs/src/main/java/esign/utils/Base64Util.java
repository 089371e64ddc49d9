/* Stand-in for the maker's esign.utils library: Base64 text of bytes and back. */
package esign.utils;

import java.util.Base64;

public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    /** The bytes, or null when the text is null or not Base64. */
    public static byte[] decode(String data) {
        if (null == data) {
            return null;
        }
        try {
            return Base64.getDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
