/* Stand-in for the maker's esign.utils library: builds a ModelsInitializerConfig. */
package esign.utils.modeladapter.adapter;

import esign.utils.httpclient.ProjectAccesser;

public class ModelsInitializerConfigBuilder {

    private final ProjectAccesser accesser;
    private final String url;
    private ModelsInitializing initializing;

    public ModelsInitializerConfigBuilder(ProjectAccesser accesser, String url) {
        this.accesser = accesser;
        this.url = url;
    }

    public ModelsInitializerConfigBuilder setInitializing(ModelsInitializing initializing) {
        this.initializing = initializing;
        return this;
    }

    public ModelsInitializerConfig build() {
        return new ModelsInitializerConfig(accesser, url, initializing);
    }
}
