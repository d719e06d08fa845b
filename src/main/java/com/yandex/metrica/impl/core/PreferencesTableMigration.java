/*
 * Creates the key-value preferences table, with key as primary key and an integer type column. IF
 * NOT EXISTS lets this migration run again without failing.
 */
package com.yandex.metrica.impl.core;

import android.database.sqlite.SQLiteDatabase;

import java.sql.SQLException;

public class PreferencesTableMigration extends DatabaseMigration {

    @Override
    public void migrate(SQLiteDatabase db) throws SQLException {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + "preferences" + " ("
                + "key" + " TEXT PRIMARY KEY,"
                + "value" + " TEXT,"
                + "type" + " INTEGER"
                + ")");
    }
}
