/*
 * Converts between SettingsModel and its SettingsMessage form in both directions. The identity
 * part goes through IdentityConverter and each entry goes through PermissionStateConverter, and
 * entry order is kept both ways.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.VisibleForTesting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class SettingsConverter implements Converter<SettingsModel, SettingsMessage> {

    @NonNull
    private final IdentityConverter identityConverter;
    @NonNull
    private final PermissionStateConverter permissionConverter;


    public SettingsConverter() {
        this(new IdentityConverter(), new PermissionStateConverter());
    }

    @VisibleForTesting
    public SettingsConverter(@NonNull IdentityConverter identityConverter,
                             @NonNull PermissionStateConverter permissionConverter) {
        this.identityConverter = identityConverter;
        this.permissionConverter = permissionConverter;
    }

    @NonNull
    @Override
    public SettingsMessage encode(@NonNull SettingsModel value) {
        SettingsMessage message = new SettingsMessage();
        message.profile = identityConverter.toIdentityModel(value.identity);
        // The array is sized to the entry count and filled by a running index, because entries is
        // iterated as a collection rather than by position.
        message.entries = new SettingsMessage.EntryMessage[value.entries.size()];
        int i = 0;
        for (SettingsModel.SettingsEntry entry : value.entries) {
            message.entries[i] = permissionConverter.toEntryMessage(entry);
            i++;
        }
        return message;
    }

    @NonNull
    @Override
    public SettingsModel decode(@NonNull SettingsMessage value) {
        // Presized to the message's entry count; an empty entries array gives an empty list.
        List<SettingsModel.SettingsEntry> entries = new ArrayList<SettingsModel.SettingsEntry>(value.entries.length);
        for (SettingsMessage.EntryMessage entry : value.entries) {
            entries.add(permissionConverter.fromEntryMessage(entry));
        }
        return new SettingsModel(convertProfile(value.profile), entries);
    }

    @NonNull
    private IdentityInfo convertProfile(@Nullable SettingsMessage.ProfileMessage profileMessage) {
        // A missing profile is replaced by an empty ProfileMessage, so fromIdentityModel never
        // receives null and decode always produces a model with an identity.
        if (profileMessage == null) {
            return identityConverter.fromIdentityModel(new SettingsMessage.ProfileMessage());
        }
        return identityConverter.fromIdentityModel(profileMessage);
    }
}
