/*
 * Returns an install-wide random UUID string, reading it from private shared preferences and
 * generating and storing a new one on first use. Every later call gets the stored value, and the
 * fixed fallback string comes back when generation throws or no value results.
 */
package ru.belrolia.reader5.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Хранит уникальный id установки приложения.
 */
public final class UuidHelper {

    private static final String key = "uuid";
    private static final String noUuid = "noUUID";

    public static final UuidHelper INSTANCE = new UuidHelper();

    private UuidHelper() {

    }

    public String getUUID(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences("ru.ria.ria", Context.MODE_PRIVATE);
        String uuidStr = "";
        if (preferences != null) {
            uuidStr = preferences.getString(key, "");
        }
        if (TextUtils.isEmpty(uuidStr)) {
            // Значение не хранилось, генерируем новое и сохраням.
            try {
                UUID uuid = UUID.randomUUID();
                uuidStr = uuid.toString();
            } catch (Exception e) {
                return noUuid;
            }
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(key, uuidStr);
                // apply() writes to disk asynchronously, so this call returns the new value before
                // it is persisted.
                editor.apply();
            }
        }

        return TextUtils.isEmpty(uuidStr) ? noUuid : uuidStr;
    }
}
