/*
 * Adds an integer "truncated" column to the reports table, giving existing and new rows 0; running
 * it again fails in SQLite because the column already exists.
 */
package com.yandex.metrica.impl.core;

import android.database.sqlite.SQLiteDatabase;

import java.sql.SQLException;

public class AddTruncatedColumnMigration extends DatabaseMigration {

    @Override
    public void migrate(SQLiteDatabase db) throws SQLException {
        db.execSQL(
            "ALTER TABLE " +
            "reports" +
            " ADD COLUMN " +
            "truncated" +
            " INTEGER DEFAULT 0"
        );
    }
}
