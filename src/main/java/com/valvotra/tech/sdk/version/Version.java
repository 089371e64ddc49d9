/*
 * Exposes one fixed SDK version string, and both getters return the same constant.
 */
package com.valvotra.tech.sdk.version;

/**
 * 版本号
 *
 */
public final class Version {
  private static final String VERSION = "2.0.18";
  

  public static final String getVersion() {
    return VERSION;
  }

  public static final String getVersionDescription() {
    return VERSION;
  }
}
