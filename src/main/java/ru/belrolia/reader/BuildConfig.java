package ru.belrolia.reader;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ru.ria.ria";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "best";
  public static final int VERSION_CODE = 80;
  public static final String VERSION_NAME = "1.10.7";
  /**
   * Points the handshake (and so every source URL) at a server of this machine's choosing: set the
   * system property reader.server=http://127.0.0.1:PORT (a run or test does, for the server
   * stand-in stubs.server.NewsServer). Unset, the app uses its own handshake address.
   */
  public static boolean isAddressSubstitutionEnabled = System.getProperty("reader.server", "").length() > 0;
  public static String substitutionAddress = System.getProperty("reader.server", "");
  public static final String VK_CLIENT_ID = "YOUR_VK_CLIENT_ID";
  public static final String YA_CLIENT_ID = "YOUR_YA_CLIENT_ID";
  public static final String OK_APP_ID = "YOUR_OK_APP_ID";
}
