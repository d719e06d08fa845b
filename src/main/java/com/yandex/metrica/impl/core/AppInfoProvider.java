/*
 * Returns the version name and version code of the app's own package, both looked up through
 * CollectionUtils with the context's package name.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import com.NonNull3;

public class AppInfoProvider {
    public String getAppVersionName(@NonNull3 Context context) {
        return CollectionUtils.getVersionName(context, context.getPackageName());
    }

    public String getAppVersionCode(@NonNull3 Context context) {
        return CollectionUtils.getVersionCode(context, context.getPackageName());
    }
}
