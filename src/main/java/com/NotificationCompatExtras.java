/*
 * Holds the string keys under which notification extras store grouping, sorting, action and remote
 * input data. The private constructor keeps the class from being instantiated.
 */
package com;

/**
 * Keys used in notification extras.
 */
public final class NotificationCompatExtras {
    public static final String ACTIONS_EXTRAS = "android.support.actionExtras";
    public static final String GROUP_KEY = "android.support.groupKey";
    public static final String IS_GROUP_SUMMARY = "android.support.isGroupSummary";
    public static final String LOCAL_ONLY = "android.support.localOnly";
    public static final String REMOTE_INPUTS = "android.support.remoteInputs";
    public static final String SORT_KEY = "android.support.sortKey";

    private NotificationCompatExtras() {}

}
