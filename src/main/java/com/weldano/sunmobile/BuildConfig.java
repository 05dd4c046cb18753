package com.weldano.sunmobile;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.sunon.zhenjia";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 41127;
  public static final String VERSION_NAME = "4.1.1.0612_6436_prd";
}
