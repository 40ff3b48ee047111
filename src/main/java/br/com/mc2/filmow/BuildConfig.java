package br.com.mc2.filmow;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "net.premiersoft.android.filmow";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "filmow";
  public static final int VERSION_CODE = 48;
  public static final String VERSION_NAME = "2.0.3_release";
  // Fields from build type: release
  public static final String INSTABUG_KEY = "";
}
