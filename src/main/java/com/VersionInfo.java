/*
 * Looks up the versions of the Yandex Mobile Ads, AppMetrica and OneSignal libraries by reflection
 * and stores them in static fields. It then records them, with the given user id, as Crashlytics
 * custom keys. describeVersions and hasAllVersions read those fields afterwards, so they only
 * reflect lookups once initVersionReporting has run. A null or empty version is shown as "N/A".
 */
package com;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.yandex.metrica.YandexMetrica;
import com.yandex.mobile.ads.common.MobileAds;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class VersionInfo {
   /**
    * Null when the reflective lookup failed or has not yet run.
    */
   public static String mobileAdsVersion;
   public static String metricaVersion;
   public static String oneSignalVersion;

   /**
    * Builds three newline-terminated lines. For example, if only metricaVersion is set, the
    * mobileAds and oneSignal lines read "N/A".
    */
   public static String describeVersions() {
      StringBuilder result = new StringBuilder();
      result.append("mobileAds:").append(TextUtils.isEmpty(mobileAdsVersion) ? "N/A" : mobileAdsVersion).append("\n");
      result.append("metrica:").append(TextUtils.isEmpty(metricaVersion) ? "N/A" : metricaVersion).append("\n");
      result.append("oneSignal:").append(TextUtils.isEmpty(oneSignalVersion) ? "N/A" : oneSignalVersion).append("\n");
      return result.toString();
   }

   public static synchronized boolean hasAllVersions() {
      // False if any of the three versions is null or empty.
      return !TextUtils.isEmpty(mobileAdsVersion) && !TextUtils.isEmpty(metricaVersion) && !TextUtils.isEmpty(oneSignalVersion);
   }

   /**
    * Each lookup sits in its own try, so a failure in one sets only that field to null and the
    * others still run. The Crashlytics keys are written after all three lookups.
    */
   public static synchronized void initVersionReporting(Context context, String distinctId) {
      try {
         Method method = MobileAds.class.getDeclaredMethod("getLibraryVersion");
         // setAccessible lets a non-public getLibraryVersion be invoked; the null target works
         // because the method is called as static.
         method.setAccessible(true);
         mobileAdsVersion = (String)method.invoke(null);
      } catch (Exception e) {
         mobileAdsVersion = null;
      }

      try {
         Method method = YandexMetrica.class.getDeclaredMethod("getLibraryVersion");
         method.setAccessible(true);
         metricaVersion = (String)method.invoke(null);
      } catch (Exception e) {
         metricaVersion = null;
      }

      try {
         // The class is loaded by name, so a missing OneSignal library raises
         // ClassNotFoundException, which is caught and leaves the version null.
         Class<?> oneSignalClass = Class.forName("com.onesignal.OneSignal");
         Field field = oneSignalClass.getDeclaredField("VERSION");
         field.setAccessible(true);
         oneSignalVersion = (String)field.get(null);
      } catch (Exception e) {
         oneSignalVersion = null;
      }

      FirebaseCrashlytics.getInstance().setCustomKey("mobileAds", TextUtils.isEmpty(mobileAdsVersion) ? "N/A" : mobileAdsVersion);
      FirebaseCrashlytics.getInstance().setCustomKey("metrica", TextUtils.isEmpty(metricaVersion) ? "N/A" : metricaVersion);
      FirebaseCrashlytics.getInstance().setCustomKey("oneSignal", TextUtils.isEmpty(oneSignalVersion) ? "N/A" : oneSignalVersion);
      // distinctId is passed straight to Crashlytics as the user id, without a null or empty
      // check.
      FirebaseCrashlytics.getInstance().setUserId(distinctId);
   }
}
