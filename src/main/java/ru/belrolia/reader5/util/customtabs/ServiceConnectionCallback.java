package ru.belrolia.reader5.util.customtabs;

import androidx.browser.customtabs.CustomTabsClient;

/**
 * This is a callback that will let your Activity know when the service has successfully been
 * connected to, or disconnected from.
 */
public interface ServiceConnectionCallback {
    /**
     * Called when the service is connected.
     *
     * @param client a CustomTabsClient
     */
    void onServiceConnected(CustomTabsClient client);

    /**
     * Called when the service is disconnected.
     */
    void onServiceDisconnected();
}
