/*
 * Each static method takes the listener plus the callback's arguments and returns without doing
 * anything. Calling one has no effect on the listener or the notification. The two deprecated
 * forms lack the ongoing and dismissedByUser flags.
 */
package com;

import android.app.Notification;

import com.google.android.exoplayer2.ui.PlayerNotificationManager;

/** Defines the empty implementations of {@link PlayerNotificationManager.NotificationListener} methods. */
public final class NotificationListenerStubs {

  public static void onNotificationPosted(
      PlayerNotificationManager.NotificationListener listener, int notificationId, Notification notification, boolean ongoing) {}

  public static void onNotificationCancelled(
      PlayerNotificationManager.NotificationListener listener, int notificationId, boolean dismissedByUser) {}

  @Deprecated
  public static void onNotificationPostedLegacy(
      PlayerNotificationManager.NotificationListener listener, int notificationId, Notification notification) {}

  @Deprecated
  public static void onNotificationCancelledLegacy(PlayerNotificationManager.NotificationListener listener, int notificationId) {}
}
