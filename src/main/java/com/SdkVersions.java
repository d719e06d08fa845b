/*
 * Reads the library versions of three SDKs through reflection, caches them in static fields, and
 * reports them to Crashlytics as custom keys along with a user id. loadVersions must run before
 * the other two methods give useful results. Until then, or when a lookup fails,
 * areVersionsAvailable returns false and getVersionsInfo prints "N/A". The load and the
 * availability check share the class lock, so a check never sees a half-finished load.
 */
package com;

import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.yandex.mobile.ads.common.MobileAds;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Gets versions of mobileAds, metrica, oneSignal sdk's in runtime.
 */
public final class SdkVersions {
    /**
     * Null until loadVersions runs, and reset to null whenever its reflective lookup throws.
     */
    private static String mobileAdsVersion;
    private static String metricaVersion;
    private static String oneSignalVersion;

    /**
     * Gets is versions loaded or not.
     *
     * @return true if all values are set.
     */
    public static synchronized boolean areVersionsAvailable() {
        // One empty or null value makes the whole result false, even if the other two loaded.
        return !TextUtils.isEmpty(mobileAdsVersion)
                && !TextUtils.isEmpty(metricaVersion)
                && !TextUtils.isEmpty(oneSignalVersion);
    }

    /**
     * Loads versions of sdk libraries in runtime with reflection.
     */
    public static synchronized void loadVersions() {
        try {
            // setAccessible lets the call reach the method even when it is not public. Invoking
            // with a null receiver needs getLibraryVersion to be static; otherwise the exception
            // path stores null.
            Method method = MobileAds.class.getDeclaredMethod("getLibraryVersion");
            method.setAccessible(true);
            mobileAdsVersion = (String) method.invoke(null);
        } catch (Exception ex) {
            mobileAdsVersion = null;
        }

        try {
            // The class is loaded by name, so the app still runs when this SDK is absent:
            // ClassNotFoundException lands in the catch and leaves the field null.
            Method method = Class.forName("com.yandex.metrica.YandexMetrica").getDeclaredMethod("getLibraryVersion");
            method.setAccessible(true);
            metricaVersion = (String) method.invoke(null);
        } catch (Exception e) {
            metricaVersion = null;
        }

        try {
            // Reads the static VERSION field by name in the same way. A missing class or field, or
            // a value that fails the String cast, leaves null.
            Field field = Class.forName("com.onesignal.OneSignal").getDeclaredField("VERSION");
            field.setAccessible(true);
            oneSignalVersion = (String) field.get(null);
        } catch (Exception e) {
            oneSignalVersion = null;
        }

        // Every key is written on each call, with "N/A" standing in for a failed lookup, so the
        // crash report always carries all three keys.
        FirebaseCrashlytics.getInstance().setCustomKey(
                "mobileAds", TextUtils.isEmpty(mobileAdsVersion) ? "N/A" : mobileAdsVersion
        );
        FirebaseCrashlytics.getInstance().setCustomKey(
                "metrica", TextUtils.isEmpty(metricaVersion) ? "N/A" : metricaVersion
        );
        FirebaseCrashlytics.getInstance().setCustomKey(
                "oneSignal", TextUtils.isEmpty(oneSignalVersion) ? "N/A" : oneSignalVersion
        );
        FirebaseCrashlytics.getInstance().setUserId(ru.belrolia.reader4.util.AppUtils.getDeviceId());
    }

    /**
     * Get sdk version's info.
     *
     * @return String with loaded versions of sdk libraries that are used in application.
     */
    public static String getVersionsInfo() {
        // Produces three newline-terminated lines, for example "mobileAds:N/A" followed by a
        // newline when that lookup failed.
        return "mobileAds:" + (TextUtils.isEmpty(mobileAdsVersion) ? "N/A" : mobileAdsVersion) + "\n" +
                "metrica:" + (TextUtils.isEmpty(metricaVersion) ? "N/A" : metricaVersion) + "\n" +
                "oneSignal:" + (TextUtils.isEmpty(oneSignalVersion) ? "N/A" : oneSignalVersion) + "\n";
    }
}
