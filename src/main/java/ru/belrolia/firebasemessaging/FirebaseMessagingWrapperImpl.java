/*
 * Process-wide singleton for push setup: the notification channel, the notification permission
 * request, FCM token retrieval and topic subscriptions. setAppFamily, setAppPackageName and
 * setBuildType must first be given non-empty values; until then, subscribeTopics and
 * unsubscribeTopics return without doing anything. The static subscribedTopics set records the
 * topics this process has subscribed to, so repeated calls skip duplicates. Permission requests
 * use the system prompt through PermissionsActivity on Android 13 and later, and a dialog pointing
 * to settings on older versions.
 */
package ru.belrolia.firebasemessaging;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.Keep;

import com.AppSettings;
import androidx.core.app.NotificationManagerCompat;
import com.google.firebase.messaging.FirebaseMessaging;
import com.PermissionDialog;

import java.util.LinkedHashSet;
import java.util.Set;

import ru.belrolia.firebasemessaging.permission.PermissionsActivity;
import ru.ria.ria.R;

@Keep
public final class FirebaseMessagingWrapperImpl {
    public static final int $stable = 8;

    public static final FirebaseMessagingWrapperImpl INSTANCE = new FirebaseMessagingWrapperImpl();

    public static final String DEFAULT_TOPIC = "breakingnews";
    public static final String DEFAULT_CHANNEL_ID = "default_notification_channel_id";
    public static final String BREAKING_OBJECT = "BreakingObject";
    public static final String DEFAULT_CHANNEL_NAME = "default_notification_channel_name";

    public static final String TAG = "Firebase messaging";
    private static String appFamily;
    private static String appPackageName;
    private static String buildType;

    private static int icon;

    /**
     * Insertion-ordered and held only in memory, so it starts empty after each process start.
     * getSubscribedTopics returns this same set, so a caller that changes it alters what the
     * subscribe and unsubscribe helpers see.
     */
    private static final Set<String> subscribedTopics = new LinkedHashSet();

    private FirebaseMessagingWrapperImpl() {
    }

    /**
     * Starts PermissionsActivity with the notification permission name as an extra, then swaps the
     * transition for a fade. Exceptions are caught and ignored, so the caller gets no result.
     */
    private final void callNativePrompt(Activity ctx) {
        try {
            Intent targetIntent = new Intent(ctx, PermissionsActivity.class);
            // An existing PermissionsActivity is brought forward instead of a second one being
            // stacked.
            targetIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            targetIntent.putExtra("INTENT_EXTRA_ANDROID_PERMISSION_STRING", "android.permission.POST_NOTIFICATIONS");
            ctx.startActivity(targetIntent);
            ctx.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        } catch (Exception e) {
        }
    }

    /**
     * True only when appFamily, buildType and appPackageName are all non-null and non-empty.
     * subscribeTopics builds topic names from these, so an empty value would produce a bare name
     * like "app_family_".
     */
    private final boolean isPresentConstantTopics() {
        String family = appFamily;
        if (family == null || family.length() == 0) {
            return false;
        }
        String type = buildType;
        if (type == null || type.length() == 0) {
            return false;
        }
        String packageName = appPackageName;
        if (packageName == null || packageName.length() == 0) {
            return false;
        }
        return true;
    }

    private final void sendTokenToServer(String token) {
    }

    /**
     * The topic is recorded as soon as the request is issued, without waiting for Firebase to
     * confirm it.
     */
    private final void subscribeTopicIfNeed(String topic) {
        Set<String> set = subscribedTopics;

        if (!set.contains(topic)) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
            set.add(topic);
        }
    }

    /**
     * Only topics found in the local set reach Firebase, so a topic subscribed in an earlier
     * process is not unsubscribed here.
     */
    private final void unsubscribeTopicIfNeed(String topic) {
        Set<String> set = subscribedTopics;

        if (set.contains(topic)) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
            set.remove(topic);
        }
    }

    /**
     * Works only on API 26 and later. A channel that already exists under DEFAULT_CHANNEL_ID is
     * left as it is, so changes to its name or importance below do not reach existing installs.
     */
    public void createNotificationChannel(Context ctx) {
        if (supportsChannels()) {
            NotificationManager notificationManager = ctx.getSystemService(NotificationManager.class);

            if (!isChannelPresent(notificationManager, DEFAULT_CHANNEL_ID)) {
                createNotificationChannel(ctx, notificationManager);
            }

        }
    }

    public String getDefaultTopic() {
        return DEFAULT_TOPIC;
    }

    public int getMessageIconId() {
        return icon;
    }

    public final Set<String> getSubscribedTopics() {
        return subscribedTopics;
    }

    public final boolean isChannelPresent(NotificationManager notificationManager, String channelId) {
        return notificationManager.getNotificationChannel(channelId) != null;
    }

    public final boolean notificationsEnabled(Context ctx) {
        return NotificationManagerCompat.from(ctx).areNotificationsEnabled();
    }

    /**
     * Returns at once if notifications are already enabled. Below API 33 there is no runtime
     * prompt, so the user gets a dialog leading to settings instead.
     */
    public void requestPermission(Activity ctx) {
        if (notificationsEnabled(ctx)) {
            return;
        }
        if (!supportsNativePrompt()) {
            showFallbackAlertDialog(ctx);
        } else {
            callNativePrompt(ctx);
        }
    }

    /**
     * The listener runs later, so the token has not been handled when this method returns.
     */
    public void retrieveFCMToken() {
        FirebaseMessaging.getInstance()
                .getToken()
                .addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            String token = task.getResult();
                            new StringBuilder()
                                    .append("FCM Token: ")
                                    .append(token);
                            INSTANCE.sendTokenToServer(token);
                        } else {
                            task.getException();
                        }
                });
    }

    /**
     * This setter and the two below supply the values isPresentConstantTopics checks; call all
     * three before subscribeTopics.
     */
    public final void setAppFamily(String appFamily) {
        this.appFamily = appFamily;
    }

    public final void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public final void setBuildType(String buildType) {
        this.buildType = buildType;
    }

    public final void setMessageIconId(int iconId) {
    }

    /**
     * Confirming opens the app's notification settings, and cancelling does nothing. The method
     * returns true whatever the user chooses.
     */
    public boolean showFallbackAlertDialog(final Activity activity) {
        PermissionDialog permissionDialog = PermissionDialog.INSTANCE;
        String title = activity.getString(R.string.notification_permission_name_for_title);
        String message = activity.getString(R.string.notification_permission_settings_message);
        permissionDialog.show(activity, title, message, new PermissionDialog.StreamListener() {
            @Override
            public void onConfirm() {
                AppSettings.openNotificationSettings(activity);
            }

            @Override
            public void onCancel() {

            }
        });
        return true;
    }

    /**
     * Subscribes to three topics built from the configured values, plus customTopic. For example,
     * family "news", package "com.example.app" and build type "release" give "app_family_news",
     * "app_id_com.example.app" and "build_type_release".
     */
    public void subscribeTopics(String customTopic) {
        if (!isPresentConstantTopics()) {
            return;
        }
        FirebaseMessagingWrapperImpl firebaseMessagingWrapperImpl = INSTANCE;
        firebaseMessagingWrapperImpl.subscribeTopicIfNeed("app_family_" + firebaseMessagingWrapperImpl.appFamily);
        firebaseMessagingWrapperImpl.subscribeTopicIfNeed("app_id_" + firebaseMessagingWrapperImpl.appPackageName);
        firebaseMessagingWrapperImpl.subscribeTopicIfNeed("build_type_" + firebaseMessagingWrapperImpl.buildType);
        firebaseMessagingWrapperImpl.subscribeTopicIfNeed(customTopic);
    }

    public final boolean supportsChannels() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * API 33 (TIRAMISU) introduced the POST_NOTIFICATIONS runtime permission.
     */
    public final boolean supportsNativePrompt() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /**
     * Pass the same customTopic and configuration that were used to subscribe; otherwise the names
     * won't match the local set and are skipped.
     */
    public void unsubscribeTopics(String customTopic) {
        if (!isPresentConstantTopics()) {
            return;
        }
        FirebaseMessagingWrapperImpl firebaseMessagingWrapperImpl = INSTANCE;
        firebaseMessagingWrapperImpl.unsubscribeTopicIfNeed("app_family_" + firebaseMessagingWrapperImpl.appFamily);
        firebaseMessagingWrapperImpl.unsubscribeTopicIfNeed("app_id_" + firebaseMessagingWrapperImpl.appPackageName);
        firebaseMessagingWrapperImpl.unsubscribeTopicIfNeed("build_type_" + firebaseMessagingWrapperImpl.buildType);
        firebaseMessagingWrapperImpl.unsubscribeTopicIfNeed(customTopic);
    }

    /**
     * IMPORTANCE_LOW makes the channel's notifications appear without sound, and the
     * DEFAULT_CHANNEL_NAME literal is the name users see in settings.
     */
    private final void createNotificationChannel(Context context, NotificationManager notificationManager) {

        NotificationChannel channel = new NotificationChannel(DEFAULT_CHANNEL_ID,
                DEFAULT_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_LOW);
        notificationManager.createNotificationChannel(channel);

    }
}
