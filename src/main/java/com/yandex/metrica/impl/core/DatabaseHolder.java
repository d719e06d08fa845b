/*
 * Holds a SQLiteDatabase reference that callers read and replace; both may be null.
 */
package com.yandex.metrica.impl.core;

import android.database.sqlite.SQLiteDatabase;

import com.Nullable2;

public interface DatabaseHolder {
    @Nullable2
    SQLiteDatabase getDatabase();

    void setDatabase(@Nullable2 SQLiteDatabase database);
}
