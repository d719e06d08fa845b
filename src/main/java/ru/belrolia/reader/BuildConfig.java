package ru.belrolia.reader;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ru.ria.ria";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "best";
  public static final int VERSION_CODE = 80;
  public static final String VERSION_NAME = "1.10.7";
  public static final boolean isAddressSubstitutionEnabled = false;
  public static final String substitutionAddress = "http://10.0.2.2:9292";
  public static final String VK_CLIENT_ID = "YOUR_VK_CLIENT_ID";
  public static final String YA_CLIENT_ID = "YOUR_YA_CLIENT_ID";
  public static final String OK_APP_ID = "YOUR_OK_APP_ID";
}
