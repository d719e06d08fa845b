/*
 * Holds a SQLiteDatabase reference that callers read and replace; both may be null.
 */
package com.yandex.metrica.impl.core;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;

public interface DatabaseHolder {
    @Nullable
    SQLiteDatabase getDatabase();

    void setDatabase(@Nullable SQLiteDatabase database);
}
