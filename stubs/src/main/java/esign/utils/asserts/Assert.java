/* Stand-in for the maker's esign.utils library: another name of AssertSupport. */
package esign.utils.asserts;

import esign.utils.exception.SuperException;

public class Assert {

    public static void isTrue(boolean condition, SuperException exception) throws SuperException {
        AssertSupport.assertTrue(condition, exception);
    }
}
