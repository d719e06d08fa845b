/*
 * Holds process-wide settings as static fields: fixed identifiers for the platform, edition,
 * handshake endpoint, package and ad placements, plus a few mutable flags and a string that any
 * class can read and write. Nothing here is initialised lazily.
 */
package ru;

public class AppState {
    public static final String PLATFORM_ANDROID = "android";
    public static final String FAMILY = "rian";
    public static final String EDITION = "ru-ru";
    public static final String HS_URL_SOURCE = "https://handshake.example/handshake";
    public static final int APP_ID = 50;

    public static final String PACKAGE_ID = "ru.belrolia.reader";
    /**
     * VALVE is neither final nor initialised, so it stays null until some code assigns it.
     */
    public static String VALVE;

    public static final String MODERATOR_EMAIL = "moderator@newsdesk.example";

    public static final String PLACE_CARD = "AD_UNIT_ID_PLACEHOLDER_7";
    public static final String PLACE_BODY = "AD_UNIT_ID_PLACEHOLDER_5";
    public static final String PLACE_BIG_CELL = "AD_UNIT_ID_PLACEHOLDER_9";
    /**
     * PLACE_CARD, PLACE_CELL and PLACE_COMMENTS hold the same string, so all three refer to one
     * placement.
     */
    public static final String PLACE_CELL = "AD_UNIT_ID_PLACEHOLDER_7";
    public static final String PLACE_BIG_CELL_SWIPE = "AD_UNIT_ID_PLACEHOLDER_4";
    public static final String PLACE_BODY_HTML = "AD_UNIT_ID_PLACEHOLDER_8";
    public static final String PLACE_COMMENTS = "AD_UNIT_ID_PLACEHOLDER_7";
    public static final String PLACE_BODY_END_ARTICLE = "AD_UNIT_ID_PLACEHOLDER_10";
    public static final String PLACE_BETWEEN_ARTICLE = "AD_UNIT_ID_PLACEHOLDER_11";

    /**
     * These three flags start false and are plain static fields that any class may set.
     */
    public static boolean isReady = false;
    public static boolean inPrimaryLoadingProcess = false;
    public static boolean isExit = false;


}
