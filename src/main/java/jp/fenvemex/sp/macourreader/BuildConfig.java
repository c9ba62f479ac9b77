package jp.fenvemex.sp.macourreader;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "jp.fenvemex.sp.macourreader";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 23041922;
  public static final String VERSION_NAME = "2.3.1";
}
