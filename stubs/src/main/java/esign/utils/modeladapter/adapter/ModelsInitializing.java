/* Stand-in for the maker's esign.utils library: called with the API info answer after a refresh. */
package esign.utils.modeladapter.adapter;

import esign.utils.modeladapter.impl.rpc.bean.InterfaceUrlsOutput;

public interface ModelsInitializing {

    void initializing(InterfaceUrlsOutput response);
}
