/* Stand-in for the maker's esign.utils library: throws the given exception when a condition does
 * not hold. */
package esign.utils.asserts;

import esign.utils.exception.SuperException;

public class AssertSupport {

    public static void assertTrue(boolean condition, SuperException exception) throws SuperException {
        if (!condition) {
            throw exception;
        }
    }
}
