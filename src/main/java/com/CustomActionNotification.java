/*
 * Builds a PendingIntent that starts a given service with a media3 custom notification action.
 * Both the constructor and the static builder require the command's commandCode to be 0. The
 * intent's component targets the service class, its data comes from the action id, and it carries
 * the command's customAction and customExtras as extras. actionId starts as null, so setActionId
 * has to be called before createPendingIntent for an id to reach the intent.
 */
package com;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.common.base.Preconditions;

import java.util.concurrent.ThreadLocalRandom;

public final class CustomActionNotification {
    public final Context context;
    public final Class<?> serviceClass;
    public final CustomCommand customAction;
    public String actionId;

    public CustomActionNotification(Context context, Class<?> serviceClass, CustomCommand customCommand) {
        // Preconditions.checkArgument throws IllegalArgumentException when commandCode is anything
        // but 0, so no object is built for such a command.
        Preconditions.checkArgument(customCommand.commandCode == 0);
        this.context = context;
        this.serviceClass = serviceClass;
        this.customAction = customCommand;
        this.actionId = null;
    }

    public static Intent createCustomActionIntent(
            Context context,
            CustomCommand customCommand,
            String actionId,
            Class<?> serviceClass) {
        Preconditions.checkArgument(customCommand.commandCode == 0);
        Intent intent = new Intent("androidx.media3.session.CUSTOM_NOTIFICATION_ACTION");
        // The data value comes from androidx.media3.session.u1d4e.ᵢᵢ applied to actionId, which
        // may still be null if setActionId was never called.
        intent.setData(androidx.media3.session.u1d4e.ᵢᵢ(actionId));
        intent.setComponent(new ComponentName(context, serviceClass));
        intent.putExtra("androidx.media3.session.EXTRAS_KEY_CUSTOM_NOTIFICATION_ACTION", customCommand.customAction);
        intent.putExtra("androidx.media3.session.EXTRAS_KEY_CUSTOM_NOTIFICATION_ACTION_EXTRAS", customCommand.customExtras);
        return intent;
    }

    public PendingIntent createPendingIntent() {
        // A fresh random request code makes it unlikely that two calls share one PendingIntent,
        // even when their intents compare equal.
        return PendingIntent.getService(this.context, ThreadLocalRandom.current().nextInt(), createCustomActionIntent(this.context, this.customAction, this.actionId, this.serviceClass), 201326592);
    }

    /**
     * Returns this so calls can be chained; the new id only affects intents built afterwards.
     */
    public CustomActionNotification setActionId(String actionId) {
        this.actionId = actionId;
        return this;
    }
}
