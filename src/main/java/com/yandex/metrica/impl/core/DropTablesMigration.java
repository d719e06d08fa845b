/*
 * Drops the reports, sessions and preferences tables. IF EXISTS lets it run when some or all of
 * them are already absent.
 */
package com.yandex.metrica.impl.core;

import android.database.sqlite.SQLiteDatabase;

import java.sql.SQLException;

public class DropTablesMigration extends DatabaseMigration {

    @Override
    public void migrate(SQLiteDatabase db) throws SQLException {
        db.execSQL("DROP TABLE IF EXISTS " + "reports");
        db.execSQL("DROP TABLE IF EXISTS " + "sessions");
        db.execSQL("DROP TABLE IF EXISTS " + "preferences");
    }
}
