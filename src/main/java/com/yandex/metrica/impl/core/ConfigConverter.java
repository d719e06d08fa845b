/*
 * Converts notification details between the NotificationInfo model and the
 * NotificationInfoProto.Info message, in both directions. toProto copies only non-null fields, so
 * any field left null keeps the message's own default. fromProto rebuilds the model through its
 * constructor.
 */
package com.yandex.metrica.impl.core;

import android.text.TextUtils;

import com.NonNull3;

import java.util.ArrayList;
import java.util.List;

public class ConfigConverter implements Converter4<NotificationInfo, NotificationInfoProto.Info> {
    @NonNull3 @Override
    public NotificationInfoProto.Info toProto(@NonNull3 NotificationInfo from) {
        NotificationInfoProto.Info to = new NotificationInfoProto.Info();
        if (from.id != null) to.id = from.id;
        // A null or empty list leaves to.types at the message default. The array is sized to the
        // whole list and indexes follow the list, so an empty entry at index 1 of three leaves
        // slot 1 unset instead of shifting later entries down.
        if (!CommonUtils.isNullOrEmpty(from.types)) {
            to.types = new String[from.types.size()];
            for (int i = 0; i < from.types.size(); i++) {
                String type = from.types.get(i);
                if (!TextUtils.isEmpty(type)) to.types[i] = type;
            }
        }
        if (from.title != null) to.title = from.title;
        if (from.text != null) to.text = from.text;
        if (from.channel != null) to.channel = from.channel;
        if (from.group != null) to.group = from.group;
        if (from.tag != null) to.tag = from.tag;
        if (from.icon != null) to.icon = from.icon;
        if (from.sound != null) to.sound = from.sound;
        if (from.link != null) to.link = from.link;

        // The cache timestamp is read through the getter and copied with no null check.
        to.cacheTimestamp = from.getCacheTimestamp();
        return to;
    }

    @NonNull3 @Override
    public NotificationInfo fromProto(@NonNull3 NotificationInfoProto.Info from) {
        List<String> types = null;
        // Empty or null entries are dropped here, so an array of three holding one empty string
        // becomes a list of two. A null or empty array leaves types null in the rebuilt model.
        if (!CommonUtils.isNullOrEmptyArray(from.types)) {
            types = new ArrayList<String>(from.types.length);
            for (String type : from.types) {
                if (!TextUtils.isEmpty(type)) types.add(type);
            }
        }
        return new NotificationInfo(
                ValueUtils.nullableStringOrDefault(from.id, null),
                types,
                ValueUtils.nullableStringOrDefault(from.title, null),
                ValueUtils.nullableStringOrDefault(from.text, null),
                ValueUtils.nullableStringOrDefault(from.channel, null),
                ValueUtils.nullableStringOrDefault(from.group, null),
                ValueUtils.nullableStringOrDefault(from.tag, null),
                ValueUtils.nullableStringOrDefault(from.icon, null),
                ValueUtils.nullableStringOrDefault(from.sound, null),
                ValueUtils.nullableStringOrDefault(from.link, null),
                from.cacheTimestamp
        );
    }
}
