/* Stand-in for the maker's esign.utils library: another name of StringUtil. */
package esign.utils;

public class StringHelper extends StringUtil {
}
