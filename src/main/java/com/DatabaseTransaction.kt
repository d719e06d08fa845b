/*
 * Runs body inside a transaction, exclusive by default.
 */
package com

import android.database.sqlite.SQLiteDatabase

inline fun <T> SQLiteDatabase.transaction(
    exclusive: Boolean = true,
    body: SQLiteDatabase.() -> T
): T {
    if (exclusive) beginTransaction() else beginTransactionNonExclusive()
    try {
        // Success is marked only if body returns normally, so endTransaction commits then, and
        // otherwise rolls back.
        return body()
            .also { setTransactionSuccessful() }
    } finally {
        endTransaction()
    }
}
