/*
 * Gates billing-event logging on a one-way enabled flag and picks one of two logging paths based
 * on the billing client version declared in the app's manifest metadata. enable sets the flag and
 * logs straight away. Both public entry points return early when CrashGuard reports the class as
 * crashing, and they pass any Throwable to CrashGuard instead of throwing it.
 */
package com;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.annotation.RestrictTo;

import com.facebook.internal.FeatureManager;

import java.util.concurrent.atomic.AtomicBoolean;
import org.jetbrains.annotations.NotNull;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class BillingVersionChecker {
    private static final String BILLING_VERSION_KEY = "com.google.android.play.billingclient.version";
    @NotNull
    public static final BillingVersionChecker INSTANCE = new BillingVersionChecker();
    /**
     * Atomic, so enable and logBillingEvents see the flag consistently across threads; nothing
     * here ever sets it back to false.
     */
    private static final AtomicBoolean enabled = new AtomicBoolean(false);

    @ApiMethod
    public static final void logBillingEvents() {
        if (CrashGuard.isCrashing(BillingVersionChecker.class)) {
            return;
        }
        try {
            if (enabled.get()) {
                // The first path runs only when the declared version is 2 or newer and the
                // IapLoggingLib2 feature is on; in every other case ˈ is called.
                if (INSTANCE.isBillingClientV2OrNewer() && FeatureManager.isEnabled(FeatureManager.Feature.IapLoggingLib2)) {
                    com.facebook.appevents.iap.u2bb.ʼ(com.facebook.u2be.ˊ());
                } else {
                    com.facebook.appevents.iap.u2beu2c6u2c6u2c6u2be.ˈ();
                }
            }
        } catch (Throwable th) {
            CrashGuard.handleThrowable(th, BillingVersionChecker.class);
        }
    }

    private final boolean isBillingClientV2OrNewer() {
        if (CrashGuard.isCrashing(this)) {
            return false;
        }
        try {
            Context applicationContext = com.facebook.u2be.ˊ();
            ApplicationInfo applicationInfo = applicationContext.getPackageManager().getApplicationInfo(applicationContext.getPackageName(), 128);
            if (applicationInfo != null) {
                // A missing metadata key means no version is declared, so the method reports false
                // and the older path is used.
                String string = applicationInfo.metaData.getString(BILLING_VERSION_KEY);
                if (string == null) {
                    return false;
                }
                // Element 0 of the list returned for this string and the "." separator is parsed
                // as an integer and compared with 2.
                return Integer.parseInt((String) kotlin.text.u2c6.ˎٴ(string, new String[]{"."}, false, 3, 2, null).get(0)) >= 2;
            }
            return false;
        } catch (Exception unused) {
            // A non-numeric version, an unknown package or missing metaData all end here with
            // false.
            return false;
        } catch (Throwable th) {
            CrashGuard.handleThrowable(th, this);
            return false;
        }
    }

    private BillingVersionChecker() {
    }

    @ApiMethod
    public static final void enable() {
        if (CrashGuard.isCrashing(BillingVersionChecker.class)) {
            return;
        }
        try {
            // The flag is set first, so the logBillingEvents call that follows passes its enabled
            // check.
            enabled.set(true);
            logBillingEvents();
        } catch (Throwable th) {
            CrashGuard.handleThrowable(th, BillingVersionChecker.class);
        }
    }
}
