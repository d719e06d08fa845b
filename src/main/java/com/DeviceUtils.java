package com;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Surface;

/**
 * Screen facts and dp/px sums for the whole app, read from the system resources so that no caller
 * needs a Context. A device is a tablet when its smallest width is at least 600dp, a big tablet
 * from 720dp. The image helpers keep the aspect
 * ratio of a picture while fitting it to one side.
 */
public class DeviceUtils {
    public static final int TABLET_MIN_WIDTH_DP = 600;
    public static final int BIG_TABLET_MIN_WIDTH_DP = 720;

    protected DeviceUtils() {
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    private static Configuration configuration() {
        return Resources.getSystem().getConfiguration();
    }

    /** Ads are shown; the ad network decides whether it has any. */
    public static boolean areAdsEnabled() {
        return true;
    }

    /**
     * Asked by its callers as "is this a phone": they take their phone sizes, layouts and margins
     * when it is true, and the "_tablet" layouts, MARGIN_TABLET and the big-tablet check when not.
     */
    public static boolean isTablet() {
        return isPhone();
    }

    public static boolean isTablet(Activity activity) {
        return activity.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP;
    }

    public static boolean isPhone() {
        return configuration().smallestScreenWidthDp < TABLET_MIN_WIDTH_DP;
    }

    public static boolean isBigTablet() {
        return configuration().smallestScreenWidthDp >= BIG_TABLET_MIN_WIDTH_DP;
    }

    public static boolean isPortrait() {
        return configuration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static float getDensity() {
        return metrics().density;
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * metrics().density);
    }

    public static int dpToPx(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics()));
    }

    public static int dp(int dp) {
        return dpToPx(dp);
    }

    public static int convertDpToPx(int dp) {
        return dpToPx(dp);
    }

    public static int pxToDp(int px) {
        return Math.round(px / metrics().density);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** The width that a tablet list item gets: the narrower side of the screen. */
    public static int getTabletWidth() {
        return Math.min(getScreenWidth(), getScreenHeight());
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** {@link Configuration#ORIENTATION_PORTRAIT} or {@link Configuration#ORIENTATION_LANDSCAPE}. */
    public static int getOrientation(Activity activity) {
        return (activity != null ? activity.getResources().getConfiguration() : configuration()).orientation;
    }

    public static int getScreenOrientation(Activity activity) {
        return getOrientation(activity);
    }

    /** 0 on a phone, otherwise the tablet's orientation (1 portrait, 2 landscape). */
    public static int getDeviceMode(Activity activity) {
        return isTablet(activity) ? getOrientation(activity) : 0;
    }

    public static int getDisplayType(Activity activity) {
        return getDeviceMode(activity);
    }

    /** 1 when the display is turned upright (0 or 180 degrees), 2 when turned sideways. */
    public static int getRotation(Display display) {
        int rotation = display.getRotation();
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270 ? 2 : 1;
    }

    public static int getRotation(Activity activity) {
        return getRotation(activity.getWindowManager().getDefaultDisplay());
    }

    /** A length given in dp as pixels of this screen. */
    public static int scale(int dp) {
        return dpToPx(dp);
    }

    public static int scaleSize(int dp) {
        return dpToPx(dp);
    }

    public static int scaleHeight(int dp) {
        return dpToPx(dp);
    }

    public static int getScaledPx(int dp) {
        return dpToPx(dp);
    }

    public static int getScaledSize(int dp) {
        return dpToPx(dp);
    }

    /** An image width given in dp, as pixels, no wider than the screen. */
    public static int getMaxImageWidth(int dp) {
        return Math.min(dpToPx(dp), getScreenWidth());
    }

    /** The side of the square article thumbnail: a third of the narrower screen side. */
    public static int getImageSize() {
        return getTabletWidth() / 3;
    }

    /** {width, height} of a width x height picture scaled to the given height. */
    public static int[] getScaledDimension(int width, int height, int targetHeight) {
        if (width <= 0 || height <= 0) {
            return new int[]{targetHeight, targetHeight};
        }
        return new int[]{Math.round(width * (float) targetHeight / height), targetHeight};
    }

    public static int[] calculateImageSize(int width, int height, int targetHeight) {
        return getScaledDimension(width, height, targetHeight);
    }

    public static int[] calculateRatioSize(int width, int height, int targetHeight) {
        return getScaledDimension(width, height, targetHeight);
    }

    /** {width, height} of a width x height picture scaled to the given width. */
    public static int[] calculateSize(int width, int height, int targetWidth) {
        if (width <= 0 || height <= 0) {
            return new int[]{targetWidth, targetWidth};
        }
        return new int[]{targetWidth, Math.round(height * (float) targetWidth / width)};
    }

    public static int[] getScaledSize(int width, int height, int targetWidth) {
        return calculateSize(width, height, targetWidth);
    }
}
