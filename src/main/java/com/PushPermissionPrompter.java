package com;

import android.content.Context;

/**
 * promptForPushNotifications returns nothing; the outcome of the user prompt arrives only through
 * the callback.
 */
public interface PushPermissionPrompter {
    /**
     * Checks whether app can request push notifications permission
     */
    boolean canRequestPermission();

    /**
     * Asks user for push notifications permission.
     *
     * @param callback callback for user prompt results
     */
    void promptForPushNotifications(Context context, boolean requestOnSilentDenial, Callback2 callback);
}
