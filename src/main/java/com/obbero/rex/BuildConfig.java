package com.obbero.rex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obbero.rex";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 20;
  public static final String VERSION_NAME = "1.0.19";
  public static final String BASE_URL = "https://appapi.exchange.example";
  public static final String DEFAULT_HUOBI_UNIT = "US";
  public static final String DEFAULT_LANGUAGE = "US";
  public static final String VERSION_UPDATE = "http://api.fir.im/apps/latest/YOUR_FIR_APP_ID?api_token=YOUR_FIR_API_TOKEN";
  public static final String WEBSOCKET_URL = "wss://ws.exchange.example/ws";
  public static final String WEB_KINE_URL = "https://www.exchange.example/mkline.html?";
}
