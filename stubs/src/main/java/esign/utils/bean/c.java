/* Stand-in for the maker's esign.utils library: the obfuscated-name result helper; turns an af error
 * constant into an error result through ResultHelper. */
package esign.utils.bean;

import esign.utils.exception.af;

public class c extends ResultHelper {

    public static BaseResult a(af error, Class<? extends BaseResult> clazz) {
        return fromError(error.code(), error.message(), true, clazz);
    }
}
