/*
 * Wraps the OneSignal push SDK. It covers init with a context and app id, permission checks and
 * prompts, tags, the external user id, location sharing and log levels. Handler and processor
 * arguments are typed as Object, so this contract never names SDK types.
 */
package ru.belrolia.riadata.core.di.external;

import android.content.Context;

import kotlin.jvm.functions.Function1;

public interface OneSignalSdkWrapper {
    void callPrivateFunSetRemoteNotificationReceivedHandler(Object handler);

    boolean canRequestPermission();

    void deleteTag(String key);

    void disableGMSMissingPrompt(boolean disable);

    void disablePush(boolean disable);

    boolean hasPermission();

    void initWithContext(Context context, String appId);

    boolean isOneSignalPresent();

    boolean isOptedIn();

    void promptForPushNotifications(Context context, boolean fallbackToSettings);

    /**
     * The four prompt overloads differ in whether a Context and a Function1 callback are passed.
     * Every overload takes fallbackToSettings.
     */
    void promptForPushNotifications(Context context, boolean fallbackToSettings, Function1 callback);

    void promptForPushNotifications(boolean fallbackToSettings);

    void promptForPushNotifications(boolean fallbackToSettings, Function1 callback);

    void removeExternalUserId();

    void sendTag(String key, String value);

    void setExternalUserId(String externalUserId);

    void setLocationShared(boolean shared);

    void setLogLevelDebugNone();

    void setLogLevelNoneNone();

    void setNotificationOpenedHandlerProcessor(Object processor);
}
