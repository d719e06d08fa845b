/*
 * Builds the URI of a web dialog for a named action and opens it in a Custom Tab. The constructor
 * computes the URI once and keeps it in a public field, and openCustomTab only reads that field.
 * Both methods check CrashGuard first and report any throwable to it, returning false or null
 * instead of throwing.
 */
package com;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsSession;

import com.facebook.FacebookSdk;
import com.facebook.internal.Utility;

public class WebDialogUrl {
    public Uri uri;

    public WebDialogUrl(String str, Bundle bundle) {
        // A missing bundle becomes an empty one, so the URI is built with no query parameters.
        if (bundle == null) {
            bundle = new Bundle();
        }
        this.uri = buildDialogUri(str, bundle);
    }

    public boolean openCustomTab(Activity activity, String str) {
        boolean z = false;
        if (CrashGuard.isObjectCrashing(this)) {
            return false;
        }
        try {
            CustomTabsSession takeSession = CustomTabsHelper.takeSession();
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder(takeSession).build();
            // Restricts the launch to the given browser package.
            customTabsIntent.intent.setPackage(str);
            try {
                customTabsIntent.launchUrl(activity, this.uri);
                // Set only when launchUrl returns; if no activity handles that package, the result
                // stays false.
                z = true;
            } catch (ActivityNotFoundException unused) {
            }
            return z;
        } catch (Throwable th) {
            CrashGuard.handleThrowable(th, this);
            return false;
        }
    }

    public static Uri buildDialogUri(String str, Bundle bundle) {
        if (CrashGuard.isObjectCrashing(WebDialogUrl.class)) {
            return null;
        }
        try {
            // The path is the Graph API version, then "/dialog/", then the action, so action
            // "share" gives a path ending in "/dialog/share"; the bundle supplies the query.
            return Utility.buildUri(ContextProvider.getApplicationContext(), FacebookSdk.getGraphApiVersion() + "/dialog/" + str, bundle);
        } catch (Throwable th) {
            CrashGuard.handleThrowable(th, WebDialogUrl.class);
            return null;
        }
    }
}
