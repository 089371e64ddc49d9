/* Stand-in for the maker's esign.utils library: the plain result of a platform call (e.g. an OSS
 * upload answer). */
package esign.utils.bean;

public class Result extends BaseResult {
}
