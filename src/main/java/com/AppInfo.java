/*
 * Immutable holder of an app's package name, version name and two extra strings, all set once in
 * the constructor and read through plain getters.
 */
package com;
import kotlin.jvm.internal.Intrinsics;

public final class AppInfo {

    public final String packageName;
    public final String versionName;
    public final String extra1;
    public final String extra2;

    public AppInfo(String packageName, String versionName, String extra1, String extra2) {
        // These Kotlin checks throw if the package or version name is null; extra1 and extra2 are
        // not checked and may be null.
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(versionName, "versionName");

        this.packageName = packageName;
        this.versionName = versionName;
        this.extra1 = extra1;
        this.extra2 = extra2;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final String getVersionName() {
        return versionName;
    }

    public final String getExtra1() {
        return extra1;
    }

    public final String getExtra2() {
        return extra2;
    }
}
