/*
 * Data access for the reaction tables of ReactionsDatabase, in the form Room generates: reaction_data
 * (the reaction an article got from the user, with the article's reactions JSON) and
 * comment_reaction_data (the reaction a comment got). Inserts replace a row with the same key; reads
 * acquire a pooled query, map each cursor row and always close the cursor and release the query.
 */
package ru.belrolia.reader4.data.reaction;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.CommentReactionEntity;
import com.ReactionDao;
import com.ReactionsEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements ReactionDao over one RoomDatabase. The insertion adapters and delete statements built
 * in the constructor are reused for every call. Each public method asserts that no suspending
 * transaction is in progress before it touches the database.
 */
public final class ReactionDao_Impl implements ReactionDao {
  private final RoomDatabase __db;

  /**
   * Compiles and caches the reaction_data insert statement and binds one ReactionsEntity to it per
   * call.
   */
  private final EntityInsertionAdapter<ReactionsEntity> __insertionAdapterOfReactionsEntity;

  private final EntityInsertionAdapter<CommentReactionEntity> __insertionAdapterOfCommentReactionEntity;

  /**
   * A SharedSQLiteStatement hands out its compiled statement for one use at a time and must get it
   * back afterwards. runDelete returns it in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllReactions;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCommentReactions;

  public ReactionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReactionsEntity = new EntityInsertionAdapter<ReactionsEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE makes a row that conflicts with an existing row's key or unique constraint
        // overwrite that row instead of failing. The eight placeholders are bound by position in
        // bind below.
        return "INSERT OR REPLACE INTO `reaction_data` (`id`,`complex_article_id`,`article_id`,`issuer`,`article_url`,`reactions_json`,`selected_reactions`,`last_update`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ReactionsEntity value) {
        // A null id binds SQL NULL. If id is the table's integer primary key, SQLite then assigns
        // a fresh one; a given id replaces the row that has that id.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // These columns are bound with bindString and no null check, so the entity must supply
        // non-null values for them.
        stmt.bindString(2, value.getComplexArticleId());
        stmt.bindString(3, value.getArticleId());
        stmt.bindString(4, value.getIssuer());
        // article_url is the only text column here with a null branch, so it alone may be null.
        if (value.getArticleUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getArticleUrl());
        }
        stmt.bindString(6, value.getReactionsJson());
        // The selected reaction is stored as an integer in selected_reactions and read back with
        // getInt.
        stmt.bindLong(7, value.getSelectedReaction());
        stmt.bindLong(8, value.getLastUpdate());
      }
    };
    this.__insertionAdapterOfCommentReactionEntity = new EntityInsertionAdapter<CommentReactionEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `comment_reaction_data` (`id`,`complex_comment_id`,`issuer`,`article_id`,`comment_id`,`selected_reactions`,`last_update`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CommentReactionEntity value) {
        // Same null-id handling as reaction_data. The four string columns that follow must be
        // non-null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindString(2, value.getComplexCommentId());
        stmt.bindString(3, value.getIssuer());
        stmt.bindString(4, value.getArticleId());
        stmt.bindString(5, value.getCommentId());
        stmt.bindLong(6, value.getSelectedReaction());
        stmt.bindLong(7, value.getLastUpdate());
      }
    };
    // A DELETE with no WHERE clause empties the whole table.
    this.__preparedStmtOfDeleteAllReactions = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        return "DELETE from reaction_data";
      }
    };
    this.__preparedStmtOfDeleteAllCommentReactions = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        return "DELETE from comment_reaction_data";
      }
    };
  }

  /**
   * No type converters are needed, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertReaction(ReactionsEntity cacheDependency) {
    __db.assertNotSuspendingTransaction();
    // Runs the single insert in its own transaction. setTransactionSuccessful before
    // endTransaction commits the insert, and if insert throws, endTransaction in finally rolls it
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfReactionsEntity.insert(cacheDependency);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertCommentReaction(CommentReactionEntity cacheDependency) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommentReactionEntity.insert(cacheDependency);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllReactions() {
    runDelete(__preparedStmtOfDeleteAllReactions);
  }

  @Override
  public void deleteAllCommentReactions() {
    runDelete(__preparedStmtOfDeleteAllCommentReactions);
  }

  /**
   * Shared body of both deletes. It acquires the compiled statement, runs it inside a transaction
   * and releases it even if the delete throws, which keeps the shared statement usable for the
   * next call.
   */
  private void runDelete(SharedSQLiteStatement statement) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    try {
      __db.beginTransaction();
      try {
        // Returns the number of deleted rows, which is discarded here.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      statement.release(_stmt);
    }
  }

  @Override
  public List<ReactionsEntity> getAllReactions() {
    // A query with zero bind arguments. readReactions returns it to Room's pool after reading.
    return readReactions(RoomSQLiteQuery.acquire("SELECT * from reaction_data", 0));
  }

  @Override
  public ReactionsEntity getReactionByArticleId(String taskId) {
    // LIMIT 1 yields at most one row. If several rows share the complex_article_id, the query does
    // not define which one comes back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from reaction_data WHERE complex_article_id = ? LIMIT 1", 1);
    _statement.bindString(1, taskId);
    final List<ReactionsEntity> rows = readReactions(_statement);
    // Returns null instead of throwing when no row matches, so callers must check for null.
    return rows.isEmpty() ? null : rows.get(0);
  }

  @Override
  public List<CommentReactionEntity> getAllCommentReactions() {
    return readCommentReactions(RoomSQLiteQuery.acquire("SELECT * from comment_reaction_data", 0));
  }

  @Override
  public CommentReactionEntity getCommentReactionByCommentId(String taskId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from comment_reaction_data WHERE complex_comment_id = ? LIMIT 1", 1);
    _statement.bindString(1, taskId);
    final List<CommentReactionEntity> rows = readCommentReactions(_statement);
    // Like getReactionByArticleId, this returns null when no comment row matches.
    return rows.isEmpty() ? null : rows.get(0);
  }

  /**
   * Maps every cursor row into a ReactionsEntity. Column indexes are looked up by name once,
   * before the loop. getColumnIndexOrThrow fails at once if a column is absent, so a column rename
   * in the schema must also change these names.
   */
  private List<ReactionsEntity> readReactions(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    // false tells Room not to copy the cursor into memory, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _complexArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "complex_article_id");
      final int _articleId = CursorUtil.getColumnIndexOrThrow(_cursor, "article_id");
      final int _issuer = CursorUtil.getColumnIndexOrThrow(_cursor, "issuer");
      final int _articleUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "article_url");
      final int _reactionsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "reactions_json");
      final int _selected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_reactions");
      final int _lastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
      // Presizes the list to the cursor's row count.
      final List<ReactionsEntity> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Arguments follow the entity constructor's order. id and article_url turn SQL NULL into
        // null. The other columns are read directly, so a NULL there would come back as null for
        // strings or 0 for numbers.
        _result.add(new ReactionsEntity(
            _cursor.isNull(_id) ? null : _cursor.getLong(_id),
            _cursor.getString(_complexArticleId),
            _cursor.getString(_articleId),
            _cursor.getString(_issuer),
            _cursor.isNull(_articleUrl) ? null : _cursor.getString(_articleUrl),
            _cursor.getString(_reactionsJson),
            _cursor.getInt(_selected),
            _cursor.getLong(_lastUpdate)));
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally keeps both from leaking if mapping
      // throws. release returns the query object to Room's pool, so it must not be used
      // afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same pattern as readReactions, for comment_reaction_data. Only id maps SQL NULL to null.
   */
  private List<CommentReactionEntity> readCommentReactions(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _complexCommentId = CursorUtil.getColumnIndexOrThrow(_cursor, "complex_comment_id");
      final int _issuer = CursorUtil.getColumnIndexOrThrow(_cursor, "issuer");
      final int _articleId = CursorUtil.getColumnIndexOrThrow(_cursor, "article_id");
      final int _commentId = CursorUtil.getColumnIndexOrThrow(_cursor, "comment_id");
      final int _selected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_reactions");
      final int _lastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
      final List<CommentReactionEntity> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new CommentReactionEntity(
            _cursor.isNull(_id) ? null : _cursor.getLong(_id),
            _cursor.getString(_complexCommentId),
            _cursor.getString(_issuer),
            _cursor.getString(_articleId),
            _cursor.getString(_commentId),
            _cursor.getInt(_selected),
            _cursor.getLong(_lastUpdate)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
