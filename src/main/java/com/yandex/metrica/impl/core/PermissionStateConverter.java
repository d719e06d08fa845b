/*
 * Converts settings entries between the SettingsModel form and the SettingsMessage form: the key
 * is copied, extras travel as JSON text, and the permission state passes through PermissionMapper
 * as an int. Reading back never fails on bad extras, which become an empty JSONObject.
 */
package com.yandex.metrica.impl.core;

import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;
import com.Nullable2;

import org.json.JSONObject;

public class PermissionStateConverter implements
  Converter4<SettingsModel.SettingsEntry, SettingsMessage.EntryMessage> {

  @NonNull3
  private final PermissionMapper permissionMapper;

  public PermissionStateConverter() {
    this(new PermissionMapper());
  }

  @VisibleForTesting
  public PermissionStateConverter(@NonNull3 PermissionMapper permissionMapper) {
    this.permissionMapper = permissionMapper;
  }

  @Override
  @NonNull3
  public SettingsMessage.EntryMessage toProto(@NonNull3 SettingsModel.SettingsEntry value) {
    SettingsMessage.EntryMessage message = new SettingsMessage.EntryMessage();
    // A null or empty key is not copied, so the message keeps the key its constructor set.
    if (!TextUtils.isEmpty(value.key)) {
      message.key = value.key;
    }

    message.extras = value.extras.toString();
    message.permissionState = permissionMapper.toInt(value.permissionState);
    return message;
  }

  @Override
  @NonNull3
  public SettingsModel.SettingsEntry fromProto(@NonNull3 SettingsMessage.EntryMessage value) {
    return new SettingsModel.SettingsEntry(
      value.key,
      parseJsonOrEmpty(value.extras),
      permissionMapper.fromInt(value.permissionState)
    );
  }

  @NonNull3
  private JSONObject parseJsonOrEmpty(@Nullable2 String value) {
    JSONObject result = new JSONObject();
    // Null, empty or unparsable text all give an empty object; every Throwable from parsing is
    // swallowed, so fromProto does not throw on bad extras.
    if (!TextUtils.isEmpty(value)) {
      try {
        result = new JSONObject(value);
      } catch (Throwable ignored) {
      }
    }
    return result;
  }
}
