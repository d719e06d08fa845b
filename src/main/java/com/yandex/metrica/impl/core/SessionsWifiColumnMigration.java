/*
 * Adds a text column to the sessions table. Existing rows get an empty string, and running the
 * migration twice fails because the column already exists.
 */
package com.yandex.metrica.impl.core;

import android.database.sqlite.SQLiteDatabase;

import java.sql.SQLException;

public class SessionsWifiColumnMigration extends DatabaseMigration {

    @Override
    public void migrate(SQLiteDatabase db) throws SQLException {
        db.execSQL("ALTER TABLE " + "sessions" + " ADD COLUMN " + "wifi_network_info" + " TEXT DEFAULT ''");
    }
}
