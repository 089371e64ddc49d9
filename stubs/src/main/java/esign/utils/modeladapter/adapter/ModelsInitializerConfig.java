/* Stand-in for the maker's esign.utils library: where and as whom the API info is loaded. */
package esign.utils.modeladapter.adapter;

import esign.utils.httpclient.ProjectAccesser;

public class ModelsInitializerConfig {

    private final ProjectAccesser accesser;
    private final String url;
    private final ModelsInitializing initializing;

    ModelsInitializerConfig(ProjectAccesser accesser, String url, ModelsInitializing initializing) {
        this.accesser = accesser;
        this.url = url;
        this.initializing = initializing;
    }

    public ProjectAccesser getAccesser() {
        return accesser;
    }

    public String getUrl() {
        return url;
    }

    public ModelsInitializing getInitializing() {
        return initializing;
    }
}
