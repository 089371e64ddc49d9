/*
 * Keeps one OpenApiServer for all test classes in the JVM. start launches it on a free port with
 * the fixed project id and secret, points SettingsManager at its API info URL, and initialises
 * ServiceAdapter with ModelType.
 */
package com.valvotra.esign.sdk.tech;

import com.valvotra.esign.sdk.tech.impl.model.ModelType;
import com.valvotra.tech.sdk.adapter.ServiceAdapter;
import com.valvotra.tech.sdk.bean.ProjectConfig;
import com.valvotra.tech.sdk.settings.SettingsManager;

import stubs.server.OpenApiServer;

/**
 * Starts the platform stand-in once per JVM and configures the library against it.
 */
public final class Platform {

    public static final String PROJECT_ID = "test-project";
    public static final String SECRET = "test-secret";

    private static OpenApiServer server;

    private Platform() {
    }

    /**
     * Being synchronized with a null check means only the first call starts a server; later or
     * concurrent calls return without doing anything.
     */
    public static synchronized void start() throws Exception {
        if (null != server) {
            return;
        }
        server = OpenApiServer.start(0, PROJECT_ID, SECRET);
        SettingsManager.getInstance().setProjectConfig(projectConfig(SECRET));
        ServiceAdapter.getInstance().init(ModelType.class);
    }

    /**
     * Reads the server's URL, so call it only after start has run. The secret is passed in so
     * tests can build a config with a wrong one.
     */
    public static ProjectConfig projectConfig(String secret) {
        ProjectConfig config = new ProjectConfig();
        config.setProjectId(PROJECT_ID);
        config.setProjectSecret(secret);
        config.setItsmApiUrl(server.apiInfoUrl());
        return config;
    }
}
