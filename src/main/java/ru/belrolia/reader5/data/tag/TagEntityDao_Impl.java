/*
 * Room data-access object for the single tag table, offering one insert, one delete, two
 * single-row lookups and a full scan. Each write runs inside its own transaction on the shared
 * RoomDatabase. Each read acquires a pooled RoomSQLiteQuery, runs it through DBUtil.query and maps
 * rows to TagEntity, then closes the cursor and releases the statement in finally. All seven
 * columns are text and map to nullable strings, so no type converters are needed.
 */
package ru.belrolia.reader5.data.tag;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TagEntityDao_Impl implements TagEntityDao {
  /**
   * The database that every operation here runs against; both adapters are created from it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor. Each insert call binds one TagEntity to its statement.
   */
  private final EntityInsertionAdapter<TagEntity> __insertionAdapterOfTagEntity;

  private final EntityDeletionOrUpdateAdapter<TagEntity> __deletionAdapterOfTagEntity;

  public TagEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTagEntity = new EntityInsertionAdapter<TagEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that inserting a tag_id that already exists overwrites that row instead
        // of failing. For example, inserting tag a twice leaves one row holding the second call's
        // values.
        return "INSERT OR REPLACE INTO `tag` (`tag_id`,`issuer`,`type`,`title`,`subtitle`,`group`,`url`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TagEntity value) {
        if (value.getTag_id() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getTag_id());
        }
        if (value.getIssuer() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getIssuer());
        }
        if (value.getType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getType());
        }
        if (value.getTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getTitle());
        }
        if (value.getSubtitle() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getSubtitle());
        }
        if (value.getGroup() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getGroup());
        }
        if (value.getUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getUrl());
        }
      }
    };
    this.__deletionAdapterOfTagEntity = new EntityDeletionOrUpdateAdapter<TagEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched only on the primary key tag_id; the other fields of the passed entity
        // play no part.
        return "DELETE FROM `tag` WHERE `tag_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TagEntity value) {
        if (value.getTag_id() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getTag_id());
        }
      }
    };
  }

  @Override
  public void insert(TagEntity tagData) {
    // Fails fast if called inside a suspending transaction, where this blocking call is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    // The write commits only when setTransactionSuccessful is reached. If the insert throws,
    // endTransaction in finally rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTagEntity.insert(tagData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(TagEntity tagData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE for the entity's tag_id. A tag_id with no row deletes nothing and
      // is not an error.
      __deletionAdapterOfTagEntity.handle(tagData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public TagEntity findById(String id) {
    // LIMIT 1 stops after one row; tag_id is the primary key, so at most one row can match anyway.
    final String _sql = "SELECT * FROM tag WHERE tag_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL. In SQL, tag_id = NULL is never true, so the method then returns
    // null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor must be closed and the statement released in finally; otherwise the cursor leaks
    // and the pooled query object is never returned.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // For SELECT *, column positions are looked up by name rather than assumed as they are in
      // getAll, and the lookup throws if a column is absent.
      final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_id");
      final int _cursorIndexOfIssuer = CursorUtil.getColumnIndexOrThrow(_cursor, "issuer");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final TagEntity _result;
      // moveToFirst is false on an empty result, which yields null rather than an exception.
      if (_cursor.moveToFirst()) {
        final String _tmpTag_id;
        // Each column is checked with isNull first so that SQL NULL becomes a Java null; the same
        // pattern repeats for every field.
        if (_cursor.isNull(_cursorIndexOfTagId)) {
          _tmpTag_id = null;
        } else {
          _tmpTag_id = _cursor.getString(_cursorIndexOfTagId);
        }
        final String _tmpIssuer;
        if (_cursor.isNull(_cursorIndexOfIssuer)) {
          _tmpIssuer = null;
        } else {
          _tmpIssuer = _cursor.getString(_cursorIndexOfIssuer);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpSubtitle;
        if (_cursor.isNull(_cursorIndexOfSubtitle)) {
          _tmpSubtitle = null;
        } else {
          _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
        }
        final String _tmpGroup;
        if (_cursor.isNull(_cursorIndexOfGroup)) {
          _tmpGroup = null;
        } else {
          _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        // The constructor arguments follow the table column order: tag_id, issuer, type, title,
        // subtitle, group, url.
        _result = new TagEntity(_tmpTag_id,_tmpIssuer,_tmpType,_tmpTitle,_tmpSubtitle,_tmpGroup,_tmpUrl);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TagEntity findByUrl(String url) {
    // Same mapping as findById, but keyed by url, which the index_tag_url index supports. If
    // several rows share a url, LIMIT 1 returns just one of them, and with no ORDER BY nothing
    // fixes which one.
    final String _sql = "SELECT * FROM tag WHERE url = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null url matches nothing, not even rows whose url is NULL, because the comparison uses =
    // rather than IS.
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_id");
      final int _cursorIndexOfIssuer = CursorUtil.getColumnIndexOrThrow(_cursor, "issuer");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final TagEntity _result;
      if (_cursor.moveToFirst()) {
        final String _tmpTag_id;
        if (_cursor.isNull(_cursorIndexOfTagId)) {
          _tmpTag_id = null;
        } else {
          _tmpTag_id = _cursor.getString(_cursorIndexOfTagId);
        }
        final String _tmpIssuer;
        if (_cursor.isNull(_cursorIndexOfIssuer)) {
          _tmpIssuer = null;
        } else {
          _tmpIssuer = _cursor.getString(_cursorIndexOfIssuer);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpSubtitle;
        if (_cursor.isNull(_cursorIndexOfSubtitle)) {
          _tmpSubtitle = null;
        } else {
          _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
        }
        final String _tmpGroup;
        if (_cursor.isNull(_cursorIndexOfGroup)) {
          _tmpGroup = null;
        } else {
          _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _result = new TagEntity(_tmpTag_id,_tmpIssuer,_tmpType,_tmpTitle,_tmpSubtitle,_tmpGroup,_tmpUrl);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TagEntity> getAll() {
    // The explicit aliased columns fix the result order, which lets the loop below read by
    // positions 0 to 6 instead of by name. Reordering this list means changing those positions
    // too.
    final String _sql = "SELECT `tag`.`tag_id` AS `tag_id`, `tag`.`issuer` AS `issuer`, `tag`.`type` AS `type`, `tag`.`title` AS `title`, `tag`.`subtitle` AS `subtitle`, `tag`.`group` AS `group`, `tag`.`url` AS `url` FROM tag";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The initial capacity equals the row count, so the list never grows. An empty table yields
      // an empty list, never null.
      final List<TagEntity> _result = new ArrayList<TagEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once.
      while (_cursor.moveToNext()) {
        final TagEntity _item;
        final String _tmpTag_id;
        if (_cursor.isNull(0)) {
          _tmpTag_id = null;
        } else {
          _tmpTag_id = _cursor.getString(0);
        }
        final String _tmpIssuer;
        if (_cursor.isNull(1)) {
          _tmpIssuer = null;
        } else {
          _tmpIssuer = _cursor.getString(1);
        }
        final String _tmpType;
        if (_cursor.isNull(2)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(2);
        }
        final String _tmpTitle;
        if (_cursor.isNull(3)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(3);
        }
        final String _tmpSubtitle;
        if (_cursor.isNull(4)) {
          _tmpSubtitle = null;
        } else {
          _tmpSubtitle = _cursor.getString(4);
        }
        final String _tmpGroup;
        if (_cursor.isNull(5)) {
          _tmpGroup = null;
        } else {
          _tmpGroup = _cursor.getString(5);
        }
        final String _tmpUrl;
        if (_cursor.isNull(6)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(6);
        }
        _item = new TagEntity(_tmpTag_id,_tmpIssuer,_tmpType,_tmpTitle,_tmpSubtitle,_tmpGroup,_tmpUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The list is empty because every column is TEXT mapped to String. TagEntityDatabase_Impl
   * reports this list in getRequiredTypeConverters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
