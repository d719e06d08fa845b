/*
 * Room-style data access for the search_suggestion_data table, which has id and search_query
 * columns. setListener inserts one SearchSuggestion inside a transaction, through an insertion
 * adapter whose statement binds the two fields. getItems reads every row back into a new list of
 * SearchSuggestion objects. Both methods assert that the database is not inside a suspending
 * transaction before touching it.
 */
package com;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SearchSuggestionDaoImpl implements PlaylistSource {
    public final RoomDatabase __db;
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    public final InsertionAdapter __insertionAdapterOfListener;

    public SearchSuggestionDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfListener = new InsertionAdapter(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that clashes with an existing key overwrites the old row
                // instead of failing the insert.
                return "INSERT OR REPLACE INTO `search_suggestion_data` (`id`,`search_query`) VALUES (?,?)";
            }

            @Override
            public void bind(final SqlStatement stmt, final Object value) {
                bindSuggestion(stmt, (SearchSuggestion) value);
            }

            public void bindSuggestion(final SqlStatement stmt, final SearchSuggestion value) {
                // Null fields are bound as SQL NULL; placeholders are 1-based, so 1 is id and 2 is
                // search_query.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                if (value.getSearchQuery() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSearchQuery());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE from search_suggestion_data";
                return _query;
            }
        };
    }

    @Override
    public void setListener(final SearchSuggestion listener) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        // Success is marked only after the insert returns; if the insert throws, endTransaction in
        // finally ends the transaction without committing it.
        try {
            __insertionAdapterOfListener.insert(listener);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<SearchSuggestion> getItems() {
        final String _sql = "SELECT `search_suggestion_data`.`id` AS `id`, `search_suggestion_data`.`search_query` AS `search_query` from search_suggestion_data";
        // Zero bind arguments, because the query has no placeholders; the statement is released in
        // the finally block below.
        final SqlQuery _statement = SqlQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DbUtils.query(__db, _statement, false, null);
        try {
            // Sized from the cursor's row count, so the list does not grow while rows are copied;
            // an empty table gives an empty list.
            final List<SearchSuggestion> _result = new ArrayList<SearchSuggestion>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SearchSuggestion _item;
                final Integer _tmpId;
                // Column indices follow the SELECT order, with 0 for id and 1 for search_query;
                // NULL columns stay null rather than becoming 0 or text.
                if (_cursor.isNull(0)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(0);
                }
                final String _tmpSearchQuery;
                if (_cursor.isNull(1)) {
                    _tmpSearchQuery = null;
                } else {
                    _tmpSearchQuery = _cursor.getString(1);
                }
                _item = new SearchSuggestion(_tmpId,_tmpSearchQuery);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released even when reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    public static List<Object> getEmptyList() {
        // A shared immutable empty list; trying to add to it throws UnsupportedOperationException.
        return Collections.emptyList();
    }
}
