package com;

import android.content.Context;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.util.AppUtils;
import ru.belrolia.reader5.util.AriaModelExtention;

/**
 * The text-size, text and device helpers of {@link AppUtils} under the names the holders call:
 * sizes scale with the "settings_font_size" percentage (100 = unscaled) as
 * {@link AppUtils#scaleFontSize} computes; texts lose their trailing white space before they are
 * shown; URLs are hashed with CRC32 as the analytics models send them.
 */
public final class FontScaler {
    private static final String KEY_FONT_SIZE = "settings_font_size";

    private FontScaler() {
    }

    public static float scale(int percentage, float size) {
        return AppUtils.scaleFontSize(percentage, size);
    }

    public static float scaleTextSize(int percentage, float size) {
        return AppUtils.scaleFontSize(percentage, size);
    }

    public static float scaledSize(int percentage, float size) {
        return AppUtils.scaleFontSize(percentage, size);
    }

    public static float scaleSize(int percentage, float size) {
        return AppUtils.scaleFontSize(percentage, size);
    }

    public static float scaleFont(int percentage, float size) {
        return AppUtils.scaleFontSize(percentage, size);
    }

    public static float calculateTextSize(int percentage, float size) {
        return AppUtils.scaleFontSize(percentage, size);
    }

    /** True when the user picked a text size other than the default 100 %. */
    public static boolean isScaled() {
        return ApiEngineHelper.getInstance().getIntValue(KEY_FONT_SIZE, 100) != 100;
    }

    public static boolean isEnabled() {
        return isScaled();
    }

    /** The text without trailing white space; null gives "". */
    public static String prepareText(String text) {
        return StringUtils2.trimTrailing(text).toString();
    }

    public static String scaleText(String text) {
        return prepareText(text);
    }

    public static float dpToPx(Context context, float dp) {
        return AppUtils.toPixels(context, dp);
    }

    public static float dpToPixels(Context context, float dp) {
        return AppUtils.toPixels(context, dp);
    }

    public static String getDeviceId() {
        return AppUtils.getDeviceId();
    }

    public static String getVersionName(Context context) {
        return AppUtils.getVersionName(context);
    }

    public static void copyToClipboard(String label, String text) {
        AppUtils.copyToClipboard(label, text);
    }

    /** The decimal CRC32 of the URL. */
    public static String hash(String url) {
        return String.valueOf(AriaModelExtention.crc32(url));
    }

    public static String getHashedUrl(String url) {
        return hash(url);
    }
}
