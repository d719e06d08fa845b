/*
 * Room implementation of TagEntityDatabase for schema version 1, which has one table, tag.
 * createOpenHelper supplies the SQL that creates, drops and validates that schema, and it forwards
 * create and open events to registered callbacks. onOpen also starts the invalidation tracker that
 * watches tag. The DAO is created lazily, once per database, and clearAllTables empties the table
 * and then compacts the database.
 */
package ru.belrolia.reader5.data.tag;

import androidx.room.RoomDatabase;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.util.DBUtil;
import androidx.room.DatabaseConfiguration;
import androidx.room.migration.Migration;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;
import androidx.room.InvalidationTracker;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TagEntityDatabase_Impl extends TagEntityDatabase {
  /**
   * Volatile so that, after the unlocked check in tagDataDao, other threads see the lazily built
   * DAO fully constructed.
   */
  private volatile TagEntityDao _tagEntityDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version. The first hash string passed after the
    // delegate is the same one written into room_master_table below.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // tag_id is a NOT NULL text primary key, and every other column accepts NULL. The url
        // index backs TagEntityDao.findByUrl.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tag` (`tag_id` TEXT NOT NULL, `issuer` TEXT, `type` TEXT, `title` TEXT, `subtitle` TEXT, `group` TEXT, `url` TEXT, PRIMARY KEY(`tag_id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_tag_url` ON `tag` (`url`)");
        // room_master_table keeps the schema identity hash in one fixed row. INSERT OR REPLACE
        // keeps it to a single row however often this runs.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '820832e1698646815083c79fb6d62902')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Only tag is dropped, and then each callback is told that a destructive migration
        // happened.
        db.execSQL("DROP TABLE IF EXISTS `tag`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Stores the open database and sets up the invalidation tracker on it before any user
        // callback runs.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Drops full-text-search sync triggers before any migration; this schema defines no
        // full-text tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Builds the expected shape of tag. For each column it records the name, type, NOT NULL
        // flag and primary-key position (0 when not in the key), and it adds no foreign keys and
        // the url index.
        final HashMap<String, TableInfo.Column> _columnsTag = new HashMap<String, TableInfo.Column>(7);
        _columnsTag.put("tag_id", new TableInfo.Column("tag_id", "TEXT", true, 1, null, 1));
        _columnsTag.put("issuer", new TableInfo.Column("issuer", "TEXT", false, 0, null, 1));
        _columnsTag.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsTag.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsTag.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, 1));
        _columnsTag.put("group", new TableInfo.Column("group", "TEXT", false, 0, null, 1));
        _columnsTag.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysTag = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesTag = new HashSet<TableInfo.Index>(1);
        _indicesTag.add(new TableInfo.Index("index_tag_url", false, Arrays.asList("url"), Arrays.asList("ASC")));
        final TableInfo _infoTag = new TableInfo("tag", _columnsTag, _foreignKeysTag, _indicesTag);
        // TableInfo.read loads the actual table from the database. Any difference fails
        // validation, and the message shows both the expected and the found table.
        final TableInfo _existingTag = TableInfo.read(db, "tag");
        if (! _infoTag.equals(_existingTag)) {
          return new RoomOpenHelper.ValidationResult(false, "tag(ru.belrolia.reader5.data.tag.TagEntity).\n"
                  + " Expected:\n" + _infoTag + "\n"
                  + " Found:\n" + _existingTag);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "820832e1698646815083c79fb6d62902", "fc128b23b275a49bb0ee1e655abf1d50");
    // The open helper gets the configured name and the callback above, and the factory from the
    // configuration picks the SQLite implementation underneath.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the tag table is watched; there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tag");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the delete, checkpoint and VACUUM below all
    // block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Running the delete in a transaction means the rows are removed together or, on failure,
      // not at all.
      _db.execSQL("DELETE FROM `tag`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after the transaction ends. VACUUM is skipped while an outer
      // transaction is still open, because SQLite cannot vacuum inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are defined for version 1.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no converters, so its entry is an empty list.
    _typeConvertersMap.put(TagEntityDao.class, TagEntityDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public TagEntityDao tagDataDao() {
    // Fast path without locking once the DAO exists. The second check inside synchronized stops
    // two threads from each building one.
    if (_tagEntityDao != null) {
      return _tagEntityDao;
    } else {
      synchronized(this) {
        if(_tagEntityDao == null) {
          _tagEntityDao = new TagEntityDao_Impl(this);
        }
        return _tagEntityDao;
      }
    }
  }
}
