/*
 * Reads the myTarget SDK version by reflection from a static field of SdkVersionInfo.
 */
package com.yandex.mobile.ads.mediation.base;

import com.SdkVersionInfo;
import androidx.annotation.NonNull;

import java.lang.reflect.Field;

public final class MyTargetSdkVersion {

    @NonNull
    public static String getSdkVersion() {
        // "null" is returned as text whenever the field is missing, inaccessible, not static or
        // not a String, because every Throwable is caught.
        String sdkVersion = "null";
        try {
            Field field = SdkVersionInfo.class.getDeclaredField("\u02be\u02c6\u02c6\u02c6\u02be");
            Object sdkVersionObject = field.get(null);
            if (sdkVersionObject instanceof String) {
                sdkVersion = (String) sdkVersionObject;
            }
        } catch (Throwable error) {
            // pass
        }
        return sdkVersion;
    }

}
