/* Stand-in for the maker's esign.utils library: marks an enum of request models. */
package esign.utils.modeladapter.model;

public interface AbstractModelType {
}
