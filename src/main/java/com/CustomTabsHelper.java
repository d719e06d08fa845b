/*
 * Keeps one Custom Tabs client and at most one pending session in static fields shared by every
 * instance. When the service connects, the client is stored, warmed up and used to open a session.
 * mayLaunchUrl hints a URL on that session. takeSession hands the session over and clears it, so
 * the next hint opens a fresh one.
 */
package com;

import android.content.ComponentName;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

public class CustomTabsHelper extends CustomTabsServiceConnection {
    private static CustomTabsClient client;
    private static CustomTabsSession session;

    /**
     * Left empty, so the stored client and session stay as they were after a disconnect.
     */
    @Override // androidx.browser.customtabs.CustomTabsServiceConnection
    public void onServiceDisconnected(ComponentName componentName) {
    }

    public static void mayLaunchUrl(Uri uri) {
        // Before the service connects, client is null, so no session is created and the hint is
        // dropped.
        if (session == null) {
            createSession();
        }
        CustomTabsSession customTabsSession = session;
        if (customTabsSession != null) {
            customTabsSession.mayLaunchUrl(uri, null, null);
        }
    }

    private static void createSession() {
        if (session == null) {
            CustomTabsClient customTabsClient = client;
            if (customTabsClient != null) {
                session = customTabsClient.newSession(null);
            }
        }
    }

    // Hands out the prepared session and clears it
    public static CustomTabsSession takeSession() {
        CustomTabsSession customTabsSession = session;
        session = null;
        return customTabsSession;
    }

    @Override // androidx.browser.customtabs.CustomTabsServiceConnection
    public void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient customTabsClient) {
        client = customTabsClient;
        customTabsClient.warmup(0L);
        createSession();
    }
}
