package com;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import kotlin.jvm.internal.Intrinsics;

/**
 * One shared statement is reused across calls; subclasses bind each entity's values to it.
 */
public abstract class EntityWriteStatement extends SharedSQLiteStatement {
    public EntityWriteStatement(RoomDatabase database) {
        super(database);
		// The null check can only follow super, which has to come first.
		Intrinsics.checkNotNullParameter(database, "database");
    }

    public abstract void bind(SQLiteStatementWrapper statement, Object entity);

    /**
     * Handle a write operation for the given entity.
     * @return the value returned by {@link SQLiteStatementWrapper#executeUpdateDelete()}
     */
    public final int handle(Object entity) {
        // Release runs in finally so the statement is returned even when bind or execute throws.
        SQLiteStatementWrapper stmt = acquire();
        try {
            bind(stmt, entity);
            return stmt.executeUpdateDelete();
        } finally {
            release(stmt);
        }
    }

    /**
     * Handle a write operation for the given entities.
     * @return the sum of the values returned by {@link SQLiteStatementWrapper#executeUpdateDelete()}
     */
    public final int handleMultiple(Object[] entities) {
		Intrinsics.checkNotNullParameter(entities, "entities");
        // One statement is acquired and rebound per entity; an empty array returns 0 without
        // executing anything. If an entity fails, the writes already made stay applied unless the
        // caller runs this in a transaction.
        SQLiteStatementWrapper stmt = acquire();
        try {
            int totalChanges = 0;
            for (Object entity : entities) {
                bind(stmt, entity);
                totalChanges += stmt.executeUpdateDelete();
            }
            return totalChanges;
        } finally {
            release(stmt);
        }
    }

    /**
     * Handle a write operation for the given entities.
     * @return the sum of the values returned by {@link SQLiteStatementWrapper#executeUpdateDelete()}
     */
	public final int handleMultiple(Iterable<Object> entities) {
		Intrinsics.checkNotNullParameter(entities, "entities");
        // Same as the array form: counts are summed and an empty iterable returns 0.
        SQLiteStatementWrapper stmt = acquire();
        try {
            int totalChanges = 0;
            for (Object entity : entities) {
                bind(stmt, entity);
                totalChanges += stmt.executeUpdateDelete();
            }
            return totalChanges;
        } finally {
            release(stmt);
        }
    }
}
