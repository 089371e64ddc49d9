/* Stand-in for the maker's esign.utils library: another name of ResultHelper. */
package esign.utils.bean;

public class ResultConverter extends ResultHelper {
}
