/*
 * Groups view identifier strings as static fields. Most values repeat the field name without its
 * Id suffix. The fields are public and not final, so any code can reassign them, and every later
 * read sees the new value.
 */
package com;

public abstract class ViewIds {
    public static String emptyId = "";
    public static String yandexId = "yandex";
    public static String settingsSigninId = "settingsSignin";
    public static String restorePasswordId = "restorePassword";
    public static String firstTextAccountId = "firstTextAccount";
    public static String secondTextAccountId = "secondTextAccount";
    public static String accountTextViewId = "accountTextView";
    public static String autoUpdateButtonId = "autoUpdateButton";
    public static String feedbackButtonId = "feedbackButton";
    public static String privacyPolicyAnchorButtonId = "privacyPolicyAnchorButton";
    public static String commentRulesButtonId = "commentRulesButton";
    public static String privacyPolicyButtonId = "privacyPolicyButton";
    public static String useLicenseButtonId = "useLicenseButton";
    public static String notificationsButtonId = "notificationsButton";
    public static String decorationButtonId = "decorationButton";
    public static String fontChangeButtonId = "fontChangeButton";
    public static String accountButtonId = "accountButton";
    public static String accountIconViewId = "accountIconView";
    /**
     * This value breaks the pattern with an ic prefix, so code that matches by string must use
     * icLogoAbout.
     */
    public static String logoAboutId = "icLogoAbout";
    public static String textAbout1Id = "textAbout1";
    public static String textAbout2Id = "textAbout2";
    public static String textAbout3Id = "textAbout3";
}
