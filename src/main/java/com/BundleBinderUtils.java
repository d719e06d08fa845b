/*
 * Static pass-throughs that read and write an IBinder under a string key in an Android Bundle.
 */
package com;

import android.os.Bundle;
import android.os.IBinder;

public abstract class BundleBinderUtils {
    /**
     * Returns whatever Bundle.getBinder gives for the key, which is null when no binder is stored
     * there.
     */
    public static IBinder getBinder(Bundle bundle, String key) {
        return bundle.getBinder(key);
    }

    public static void putBinder(Bundle bundle, String key, IBinder binder) {
        bundle.putBinder(key, binder);
    }
}
