/*
 * Holds integer attribute identifiers as public static fields that other code reads by name, each
 * set at class initialization to the literal shown.
 */
package com;

/**
 * The fields are not final, so an assignment anywhere changes what every reader sees; being
 * abstract, the class is used only through its statics.
 */
public abstract class AttrIds {
    public static int alpha = 2130968630;
    public static int font = 2130969157;
    public static int fontProviderAuthority = 2130969159;
    public static int fontProviderCerts = 2130969160;
    public static int fontProviderFallbackQuery = 2130969161;
    public static int fontProviderFetchStrategy = 2130969162;
    public static int fontProviderFetchTimeout = 2130969163;
    public static int fontProviderPackage = 2130969164;
    public static int fontProviderQuery = 2130969165;
    public static int fontProviderSystemFontFamily = 2130969166;
    public static int fontStyle = 2130969168;
    public static int fontVariationSettings = 2130969169;
    public static int fontWeight = 2130969170;
    public static int lStar = 2130969283;
    public static int nestedScrollViewStyle = 2130969523;
    public static int queryPatterns = 2130969623;
    public static int shortcutMatchRequired = 2130969704;
    public static int ttcIndex = 2130970024;
}
