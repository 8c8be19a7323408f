package net.midemex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "br.com.taxidigitalttc";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 239;
  public static final String VERSION_NAME = "8.5.1";
}
