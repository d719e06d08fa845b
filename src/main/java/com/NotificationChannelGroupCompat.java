/*
 * Holds a notification channel group's id, name, description, blocked flag and channels in a form
 * that exists on every API level. It converts to and from the platform NotificationChannelGroup on
 * API 26 and above. Groups come either from Builder, which fills one instance's fields and returns
 * that same instance from build, or from a platform group, whose channels are filtered by group id
 * into compat wrappers. Platform fields are read by version: description, blocked state and the
 * group's own channels only from API 28, while API 26 and 27 filter the caller's full channel list
 * instead.
 */
package com;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.os.Build;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Representation of information about a notification channel group.
 *
 * <p>This class is similar to {@link NotificationChannelGroup}, which was introduced in API 26
 * ({@link android.os.Build.VERSION_CODES#O}), but can also be created on older devices.
 *
 * @see NotificationChannelCompat
 */
public class NotificationChannelGroupCompat {

    public final String id;
    public CharSequence name;
    public String description;
    private boolean blocked;
    /**
     * Starts as an immutable empty list and is replaced only by the platform-group constructor.
     * Groups made by Builder or the id constructor therefore always report no channels.
     */
    private List<NotificationChannelCompat> channels = Collections.emptyList();

    /**
     * Creates a notification channel group.
     *
     * @param id The id of the group.
     */
    public NotificationChannelGroupCompat(@NonNull String id) {
        // Every other constructor and the Builder create the group through this constructor, so
        // the final id is assigned in this one place.
        this.id = Preconditions2.checkNotNull(id);
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private List<NotificationChannelCompat> createChannels(List<NotificationChannel> channels) {
        List<NotificationChannelCompat> compatChannels = new ArrayList<>();
        for (NotificationChannel channel : channels) {
            // Calling equals on id, which is never null, keeps only channels whose group matches
            // and passes over channels with no group. For example, channels in groups "a", "b" and
            // none yield one wrapper for a group with id "a".
            if (id.equals(channel.getGroup())) {
                compatChannels.add(new NotificationChannelCompat(channel));
            }
        }
        return compatChannels;
    }

    /**
     * Gets the user visible description of this notification channel group.
     */
    @Nullable
    public String getDescription() {
        return description;
    }

    /**
     * Gets the id of this notification channel group.
     */
    @NonNull
    public String getId() {
        return id;
    }

    /**
     * Gets the user visible name of this notification channel group.
     */
    @Nullable
    public CharSequence getName() {
        return name;
    }

    /**
     * Returns the list of channels that belong to this group. This will be empty if the {@code
     * NotificationChannelGroupCompat} object was not constructed from a
     * {@link NotificationChannelGroup}, or if no channels belonged to it.
     */
    @NonNull
    public List<NotificationChannelCompat> getChannels() {
        return channels;
    }

    /**
     * Converts this group to a {@link NotificationChannelGroup}, or returns null below API 26.
     */
    public NotificationChannelGroup toNotificationChannelGroup() {
        // The platform class does not exist below API 26, so null is returned instead of a group.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }
        NotificationChannelGroup group = new NotificationChannelGroup(id, name);
        // The platform description setter exists only from API 28, so on API 26 and 27 the
        // converted group has no description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            group.setDescription(description);
        }
        return group;
    }

    /**
     * Returns whether notifications from channels associated with this group should be not be shown.
     */
    public boolean isBlocked() {
        return blocked;
    }

    /**
     * Creates a {@link NotificationChannelGroupCompat.Builder} from the this
     * {@code NotificationChannelGroupCompat}.
     */
    @NonNull
    public NotificationChannelGroupCompat.Builder toBuilder() {
        // Copies only id, name and description. A group rebuilt from this builder reports not
        // blocked and has no channels.
        return new NotificationChannelGroupCompat.Builder(id).setName(name).setDescription(
                description);
    }

    /**
     * Creates a notification channel group from the provided {@link NotificationChannelGroup}
     * object.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    public NotificationChannelGroupCompat(@NonNull NotificationChannelGroup group) {
        // An empty list is enough because the delegate constructor reads that list only below API
        // 28, and this constructor requires API 28.
        this(group, Collections.<NotificationChannel>emptyList());
    }

    /**
     * Creates a notification channel group from the provided {@link NotificationChannelGroup}
     * object. Below API 28 the channels of the group are taken from the passed in list of
     * {@link NotificationChannel} objects.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    public NotificationChannelGroupCompat(@NonNull NotificationChannelGroup group,
            @NonNull List<NotificationChannel> allChannels) {
        this(group.getId());
        name = group.getName();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            description = group.getDescription();
        }
        // On API 28 and above the group supplies its own blocked state and channels. On API 26 and
        // 27, blocked stays false and channels come from filtering allChannels by this group's id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            blocked = group.isBlocked();
            channels = createChannels(group.getChannels());
        } else {
            channels = createChannels(allChannels);
        }
    }

    /**
     * A builder class for creating {@code NotificationChannelGroupCompat} objects.
     */
    public static class Builder {

        /**
         * build returns this very instance, so setter calls made on the Builder afterwards still
         * change a group that was already returned.
         */
        public final NotificationChannelGroupCompat group;

        /**
         * Creates a notification channel group builder.
         *
         * @param id The id of the group.
         */
        public Builder(@NonNull String id) {
            group = new NotificationChannelGroupCompat(id);
        }

        /**
         * Sets the group's description.
         *
         * @see NotificationChannelGroupCompat#getDescription()
         */
        @NonNull
        public NotificationChannelGroupCompat.Builder setDescription(
                @Nullable String description) {
            group.description = description;
            return this;
        }

        /**
         * Sets the group's name.
         *
         * @see NotificationChannelGroupCompat#getName()
         */
        @NonNull
        public NotificationChannelGroupCompat.Builder setName(@Nullable CharSequence name) {
            group.name = name;
            return this;
        }

        /**
         * Creates a {@link NotificationChannelGroupCompat} from the provided builder.
         */
        @NonNull
        public NotificationChannelGroupCompat build() {
            return group;
        }
    }
}
