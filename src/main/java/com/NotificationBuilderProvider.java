/*
 * Supplies a platform Notification.Builder to callers that build notifications.
 */
package com;

import android.app.Notification;

public interface NotificationBuilderProvider {
    Notification.Builder getNotificationBuilder();
}
