package com.norvalia.loginextapp.mile;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.norvalia.loginextapp.mile";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mile_live";
  public static final int VERSION_CODE = 76;
  public static final String VERSION_NAME = "2.1.2";
  public static final boolean SHOW_LOG = false;
  public static final String TN_HOST = "https://tracking.example/";
}
