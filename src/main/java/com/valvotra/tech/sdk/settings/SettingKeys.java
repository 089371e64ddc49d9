package com.valvotra.tech.sdk.settings;

/**
 * SettingsManager implements this interface, so these keys can be used there unqualified.
 */
public interface SettingKeys {

  // httpsConfig 配置项
  /**
   * 代理
   */
  public static final String PROXY_IP_KEY = "proxy_ip";
  
  /**
   * 端口
   */
  public static final String PROXY_PORT_KEY = "proxy_port";
  
  /**
   * http 类型
   */
  public static final String HTTP_TYPE_KEY = "httptype";
  
  /**
   * http 重试配置
   */
  public static final String HTTP_CONFIG_RETRY_KEY = "http_config_retry";
  
  /**
   * api info url
   */
  public static final String API_INFO_URL_KEY = "getAPIInfoUrl";
  

}
