/* Stand-in for the maker's esign.utils library: kinds of extra request parts a model carries. */
package esign.utils.http;

public enum HttpExtendType {
    FILE,
    FILE_STREAM
}
