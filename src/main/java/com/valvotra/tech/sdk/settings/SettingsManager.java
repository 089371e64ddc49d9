/*
 * Holds the HTTP connection, project and signature settings in static fields behind a lazily
 * created singleton. The private constructor fills each field with an empty default, and the
 * setters replace them. Every caller of getInstance() therefore sees the same values, and a
 * setter's change reaches all later readers, such as HttpConfigApplier on each request.
 */
package com.valvotra.tech.sdk.settings;

import com.valvotra.tech.sdk.bean.HttpConnectionConfig;
import com.valvotra.tech.sdk.bean.ProjectConfig;
import com.valvotra.tech.sdk.bean.SignatureConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Settings
 *
 */
public class SettingsManager implements SettingKeys {

  private static final Logger LOG = LoggerFactory.getLogger(SettingsManager.class);

  private static HttpConnectionConfig httpConnectionConfig;
  private static ProjectConfig projectConfig;
  private static SignatureConfig signatureConfig;
  /**
   * volatile makes the double-checked lock in getInstance() publish a fully built instance to
   * other threads.
   */
  private static volatile SettingsManager instance;

  private SettingsManager() {

    httpConnectionConfig = new HttpConnectionConfig();
    projectConfig = new ProjectConfig();
    signatureConfig = new SignatureConfig();

  }

  public static SettingsManager getInstance() {
    if (instance == null) {
      synchronized(SettingsManager.class) {
        // The second check stops two threads that both saw null from each building an instance.
        if (instance == null) {
          instance = new SettingsManager();
        }
      }
    }
    return instance;
  }

  /**
   * @return the httpConnectionConfig
   */
  public HttpConnectionConfig getHttpConnectionConfig() {
    return httpConnectionConfig;
  }

  /**
   * setHttpConnectionConfig
   *
   * @param httpConfig
   */
  public void setHttpConnectionConfig(HttpConnectionConfig httpConfig) {
    // A null argument is stored as is, and HttpConfigApplier then skips all connection settings.
    SettingsManager.httpConnectionConfig = httpConfig;
  }

  /**
   * @return the projectConfig
   */
  public ProjectConfig getProjectConfig() {
    return projectConfig;
  }

  /**
   * @param projectConfig
   *          the projectConfig to set
   */
  public void setProjectConfig(ProjectConfig projectConfig) {
    SettingsManager.projectConfig = projectConfig;
  }

  /**
   * @return the signatureConfig
   */
  public SignatureConfig getSignatureConfig() {
    return signatureConfig;
  }

  /**
   * @param signConfig
   *          the signatureConfig to set
   */
  public void setSignatureConfig(SignatureConfig signConfig) {
    SettingsManager.signatureConfig = signConfig;
  }
}
