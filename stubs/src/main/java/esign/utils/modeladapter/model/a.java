/* Stand-in for the maker's esign.utils library: a request model type that makes its models. */
package esign.utils.modeladapter.model;

import esign.utils.exception.ai;

public interface a extends AbstractModelType {

    c model() throws ai;

    b factory();
}
