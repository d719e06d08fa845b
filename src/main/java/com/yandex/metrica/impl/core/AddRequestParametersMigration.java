/*
 * Adds a report_request_parameters TEXT column to the sessions table, and existing rows get the
 * empty string. It assumes the column is not yet present.
 */
package com.yandex.metrica.impl.core;

import android.database.sqlite.SQLiteDatabase;

import java.sql.SQLException;

public class AddRequestParametersMigration extends DatabaseMigration {

    @Override
    public void migrate(SQLiteDatabase db) throws SQLException {
        db.execSQL(
                "ALTER TABLE "
                        + "sessions"
                        + " ADD COLUMN "
                        + "report_request_parameters"
                        + " TEXT DEFAULT ''"
        );
    }
}
