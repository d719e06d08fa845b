/*
 * Creates the preferences and startup tables, each with a text primary key, a text value and an
 * integer type column.
 */
package com.yandex.metrica.impl.core;

import android.database.sqlite.SQLiteDatabase;

import java.sql.SQLException;

public class StartupTablesMigration extends DatabaseMigration {

    private static final String[] CREATE_PREFERENCES_TABLE_QUERY = new String[] {
            "CREATE TABLE IF NOT EXISTS preferences (" +
                    "key TEXT PRIMARY KEY," +
                    "value TEXT," +
                    "type INTEGER" +
                    ")" };

    private static final String[] CREATE_STARTUP_TABLE_QUERY = new String[]{
            "CREATE TABLE IF NOT EXISTS startup (" +
                    "key TEXT PRIMARY KEY," +
                    "value TEXT," +
                    "type INTEGER" +
                    ")" };

    /**
     * IF NOT EXISTS makes onCreate harmless on a database that already has the tables; preferences
     * is always created before startup.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) throws SQLException {
        for (String query : CREATE_PREFERENCES_TABLE_QUERY) {
            sqLiteDatabase.execSQL(query);
        }
        for (String query : CREATE_STARTUP_TABLE_QUERY) {
            sqLiteDatabase.execSQL(query);
        }
    }
}
