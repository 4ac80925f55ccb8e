package jp.ralraro.MembersApp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "jp.ralraro.MembersApp";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1036;
  public static final String VERSION_NAME = "1.8.2";
}
