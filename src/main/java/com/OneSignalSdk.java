package com;

import android.content.Context;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import org.json.JSONObject;

import ru.belrolia.reader5.util.NotificationOpenedHandlerProcessor;

/**
 * The app's calls into the OneSignal push SDK (4.x) at start: logging, the app id, location
 * sharing and the handler that routes an opened push.
 */
public final class OneSignalSdk {

    public static final OneSignalSdk INSTANCE = new OneSignalSdk();

    private OneSignalSdk() {
    }

    public void setLogLevelNoneNone() {
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.NONE, OneSignal.LOG_LEVEL.NONE);
    }

    public void disableGMSMissingPrompt(boolean disable) {
        OneSignal.disableGMSMissingPrompt(disable);
    }

    public void initWithContext(Context context, String appId) {
        OneSignal.initWithContext(context);
        OneSignal.setAppId(appId);
    }

    public void setLocationShared(boolean shared) {
        OneSignal.setLocationShared(shared);
    }

    /**
     * An opened push reaches the processor with its additional data (empty when it has none), its
     * title and its body.
     */
    public void setNotificationOpenedHandlerProcessor(final NotificationOpenedHandlerProcessor processor) {
        OneSignal.setNotificationOpenedHandler(result -> {
            OSNotification notification = result.getNotification();
            JSONObject data = notification.getAdditionalData();
            processor.notificationOpened(data != null ? data : new JSONObject(), notification.getTitle(), notification.getBody());
        });
    }
}
