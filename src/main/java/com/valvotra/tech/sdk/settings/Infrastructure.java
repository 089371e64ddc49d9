/*
 * Lazily created singleton holding the SDK's HTTP connection, project and signature settings. The
 * settings live in static fields that the private constructor fills with new default objects.
 * Until getInstance has run once, these fields stay null. Setters replace the static fields, so
 * every caller of getInstance sees the change.
 */
package com.valvotra.tech.sdk.settings;

import com.valvotra.tech.sdk.bean.HttpConnectionConfig;
import com.valvotra.tech.sdk.bean.ProjectConfig;
import com.valvotra.tech.sdk.bean.SignatureConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Infrastructure implements SettingKeys{
    private static final Logger logger = LoggerFactory.getLogger(Infrastructure.class);
    private static HttpConnectionConfig httpConfig;
    private static ProjectConfig projectConfig;
    private static SignatureConfig signConfig;

    /**
     * Runs only once, because getInstance reuses the first instance, so values stored through
     * setters are never reset to defaults.
     */
    private Infrastructure(){
        httpConfig = new HttpConnectionConfig();
        projectConfig = new ProjectConfig();
        signConfig = new SignatureConfig();
    }
    private static volatile Infrastructure infrastructure;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check under the lock stops two threads from both constructing one.
     */
    public static Infrastructure getInstance(){
        if(null == infrastructure){
            synchronized (Infrastructure.class){
                if(null == infrastructure){
                    infrastructure = new Infrastructure();
                }
            }
        }
        return infrastructure;
    }

    public HttpConnectionConfig getHttpConfig() {
        return httpConfig;
    }

    public void setHttpConfig(HttpConnectionConfig httpConfig) {
        Infrastructure.httpConfig = httpConfig;
    }

    public ProjectConfig getProjectConfig() {
        return projectConfig;
    }

    public void setProjectConfig(ProjectConfig projectConfig) {
        Infrastructure.projectConfig = projectConfig;
    }

    public SignatureConfig getSignConfig() {
        return signConfig;
    }

    public void setSignConfig(SignatureConfig signConfig) {
        Infrastructure.signConfig = signConfig;
    }
}
