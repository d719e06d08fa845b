/*
 * Creates, validates and clears the SQLite schema behind ReactionsDatabase through Room: three
 * tables (reaction_data, comment_reaction_data, search_suggestion_data), each with a non-unique
 * index on its lookup column. createOpenHelper hands Room a delegate whose createAllTables,
 * dropAllTables and onValidateSchema must all describe the same schema, together with the identity
 * hash written into room_master_table. onOpen stores the opened database and starts invalidation
 * tracking. Both DAOs are built lazily, once per database instance, and share this object.
 */
package ru.belrolia.reader4.data.reaction;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import com.ReactionDao;
import com.SearchSuggestionDao;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import ru.belrolia.reader4.data.search.SearchSuggestionDao_Impl;

public final class ReactionsDatabase_Impl extends ReactionsDatabase {
   /**
    * These DAO instances are created lazily; they are volatile so that the unsynchronized first
    * read in each getter sees a fully built object published by another thread.
    */
   private volatile ReactionDao reactionDao;
   private volatile SearchSuggestionDao searchSuggestionDao;

   @Override
   public InvalidationTracker createInvalidationTracker() {
      // There are no FTS shadow tables and no views, so only the three tables listed here are
      // observed; a new table must be added to this array or writes to it will not notify
      // observers.
      HashMap shadowTablesMap = new HashMap(0);
      HashMap viewTables = new HashMap(0);
      return new InvalidationTracker(this, shadowTablesMap, viewTables, new String[]{"reaction_data", "comment_reaction_data", "search_suggestion_data"});
   }

   @Override
   public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
      // The 4 given to the delegate is the schema version; changing any table below means keeping
      // createAllTables, onValidateSchema, the identity hashes and this number in step.
      RoomOpenHelper openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
         @Override
         public void createAllTables(SupportSQLiteDatabase db) {
            // IF NOT EXISTS lets this run against a file where some tables already exist without
            // failing; article_url is the only nullable data column.
            db.execSQL("CREATE TABLE IF NOT EXISTS `reaction_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `complex_article_id` TEXT NOT NULL, `article_id` TEXT NOT NULL, `issuer` TEXT NOT NULL, `article_url` TEXT, `reactions_json` TEXT NOT NULL, `selected_reactions` INTEGER NOT NULL, `last_update` INTEGER NOT NULL)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_reaction_data_complex_article_id` ON `reaction_data` (`complex_article_id`)");
            db.execSQL("CREATE TABLE IF NOT EXISTS `comment_reaction_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `complex_comment_id` TEXT NOT NULL, `issuer` TEXT NOT NULL, `article_id` TEXT NOT NULL, `comment_id` TEXT NOT NULL, `selected_reactions` INTEGER NOT NULL, `last_update` INTEGER NOT NULL)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_comment_reaction_data_complex_comment_id` ON `comment_reaction_data` (`complex_comment_id`)");
            db.execSQL("CREATE TABLE IF NOT EXISTS `search_suggestion_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `search_query` TEXT NOT NULL)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_search_suggestion_data_search_query` ON `search_suggestion_data` (`search_query`)");
            // Row 42 of room_master_table records the identity hash that Room compares on open to
            // detect a stored schema that differs from this code.
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '62a7667c9073ab961f894ccb7f78c642')");
         }

         @Override
         public void dropAllTables(SupportSQLiteDatabase db) {
            // Only the data tables are dropped; room_master_table is kept, and the next
            // createAllTables overwrites its row with INSERT OR REPLACE.
            db.execSQL("DROP TABLE IF EXISTS `reaction_data`");
            db.execSQL("DROP TABLE IF EXISTS `comment_reaction_data`");
            db.execSQL("DROP TABLE IF EXISTS `search_suggestion_data`");
            // mCallbacks is null when no callbacks were registered; otherwise each registered
            // callback is invoked in list order with the same database.
            if (mCallbacks != null) {
               int size = mCallbacks.size();

               for(int i = 0; i < size; ++i) {
                  ((RoomDatabase.Callback) mCallbacks.get(i)).onDestructiveMigration(db);
               }
            }

         }

         @Override
         public void onCreate(SupportSQLiteDatabase db) {
            // Registered callbacks are notified in list order with the newly created database.
            if (mCallbacks != null) {
               int size = mCallbacks.size();

               for(int i = 0; i < size; ++i) {
                  ((RoomDatabase.Callback) mCallbacks.get(i)).onCreate(db);
               }
            }

         }

         @Override
         public void onOpen(SupportSQLiteDatabase db) {
            // mDatabase is assigned before internalInitInvalidationTracker runs on this
            // connection, and the callbacks run last, so they see a tracker that is already set
            // up.
            mDatabase = db;
            internalInitInvalidationTracker(db);
            if (mCallbacks != null) {
               int size = mCallbacks.size();

               for(int i = 0; i < size; ++i) {
                  ((RoomDatabase.Callback) mCallbacks.get(i)).onOpen(db);
               }
            }

         }

         @Override
         public void onPreMigrate(SupportSQLiteDatabase db) {
            // Removes FTS sync triggers before the migration steps run.
            androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
         }

         @Override
         public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            // Builds the expected shape of each table, reads the actual shape from the file and
            // compares them table by table; the first mismatch returns false with an
            // Expected/Found message, and later tables are not checked.
            HashMap reactionColumns = new HashMap(8);
            // Column arguments are the name, declared type, NOT NULL flag, primary-key position (1
            // for id, 0 otherwise), default value (none) and a created-from marker; id has no NOT
            // NULL flag because SQLite lets an INTEGER PRIMARY KEY take null and then assigns a
            // rowid.
            reactionColumns.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", false, 1, (String)null, 1));
            reactionColumns.put("complex_article_id", new androidx.room.util.TableInfo.Column("complex_article_id", "TEXT", true, 0, (String)null, 1));
            reactionColumns.put("article_id", new androidx.room.util.TableInfo.Column("article_id", "TEXT", true, 0, (String)null, 1));
            reactionColumns.put("issuer", new androidx.room.util.TableInfo.Column("issuer", "TEXT", true, 0, (String)null, 1));
            reactionColumns.put("article_url", new androidx.room.util.TableInfo.Column("article_url", "TEXT", false, 0, (String)null, 1));
            reactionColumns.put("reactions_json", new androidx.room.util.TableInfo.Column("reactions_json", "TEXT", true, 0, (String)null, 1));
            reactionColumns.put("selected_reactions", new androidx.room.util.TableInfo.Column("selected_reactions", "INTEGER", true, 0, (String)null, 1));
            reactionColumns.put("last_update", new androidx.room.util.TableInfo.Column("last_update", "INTEGER", true, 0, (String)null, 1));
            HashSet reactionForeignKeys = new HashSet(0);
            HashSet reactionIndices = new HashSet(1);
            // The index is non-unique, so several rows may share one complex_article_id.
            reactionIndices.add(new androidx.room.util.TableInfo.Index("index_reaction_data_complex_article_id", false, Arrays.asList("complex_article_id")));
            androidx.room.util.TableInfo reactionExpected = new androidx.room.util.TableInfo("reaction_data", reactionColumns, reactionForeignKeys, reactionIndices);
            androidx.room.util.TableInfo reactionExisting = androidx.room.util.TableInfo.read(db, "reaction_data");
            // TableInfo.equals compares columns, foreign keys and indices; for example, an
            // existing table that lacks the index fails here even if every column matches.
            if (!reactionExpected.equals(reactionExisting)) {
               return new RoomOpenHelper.ValidationResult(false, "reaction_data(ru.belrolia.reader4.data.reaction.ReactionsEntity).\n Expected:\n" + reactionExpected + "\n" + " Found:\n" + reactionExisting);
            } else {
               // The same check runs for comment_reaction_data, reached only when reaction_data
               // matched; its seven columns have no article_url or reactions_json.
               HashMap commentColumns = new HashMap(7);
               commentColumns.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", false, 1, (String)null, 1));
               commentColumns.put("complex_comment_id", new androidx.room.util.TableInfo.Column("complex_comment_id", "TEXT", true, 0, (String)null, 1));
               commentColumns.put("issuer", new androidx.room.util.TableInfo.Column("issuer", "TEXT", true, 0, (String)null, 1));
               commentColumns.put("article_id", new androidx.room.util.TableInfo.Column("article_id", "TEXT", true, 0, (String)null, 1));
               commentColumns.put("comment_id", new androidx.room.util.TableInfo.Column("comment_id", "TEXT", true, 0, (String)null, 1));
               commentColumns.put("selected_reactions", new androidx.room.util.TableInfo.Column("selected_reactions", "INTEGER", true, 0, (String)null, 1));
               commentColumns.put("last_update", new androidx.room.util.TableInfo.Column("last_update", "INTEGER", true, 0, (String)null, 1));
               HashSet commentForeignKeys = new HashSet(0);
               HashSet commentIndices = new HashSet(1);
               commentIndices.add(new androidx.room.util.TableInfo.Index("index_comment_reaction_data_complex_comment_id", false, Arrays.asList("complex_comment_id")));
               androidx.room.util.TableInfo commentExpected = new androidx.room.util.TableInfo("comment_reaction_data", commentColumns, commentForeignKeys, commentIndices);
               androidx.room.util.TableInfo commentExisting = androidx.room.util.TableInfo.read(db, "comment_reaction_data");
               if (!commentExpected.equals(commentExisting)) {
                  return new RoomOpenHelper.ValidationResult(false, "comment_reaction_data(ru.belrolia.reader4.data.reaction.ReactionsCommentEntity).\n Expected:\n" + commentExpected + "\n Found:\n" + commentExisting);
               } else {
                  // This is the last table; only when it also matches is the result valid, with no
                  // message.
                  HashMap suggestionColumns = new HashMap(2);
                  suggestionColumns.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", false, 1, (String)null, 1));
                  suggestionColumns.put("search_query", new androidx.room.util.TableInfo.Column("search_query", "TEXT", true, 0, (String)null, 1));
                  HashSet suggestionForeignKeys = new HashSet(0);
                  HashSet suggestionIndices = new HashSet(1);
                  suggestionIndices.add(new androidx.room.util.TableInfo.Index("index_search_suggestion_data_search_query", false, Arrays.asList("search_query")));
                  androidx.room.util.TableInfo suggestionExpected = new androidx.room.util.TableInfo("search_suggestion_data", suggestionColumns, suggestionForeignKeys, suggestionIndices);
                  androidx.room.util.TableInfo suggestionExisting = androidx.room.util.TableInfo.read(db, "search_suggestion_data");
                  return !suggestionExpected.equals(suggestionExisting) ? new RoomOpenHelper.ValidationResult(false, "search_suggestion_data(ru.belrolia.reader4.data.search.SearchSuggestionEntity).\n Expected:\n" + suggestionExpected + "\n" + " Found:\n" + suggestionExisting) : new RoomOpenHelper.ValidationResult(true, (String)null);
               }
            }
         }

         // Left empty, so nothing runs after a migration completes.
         @Override
         public void onPostMigrate(SupportSQLiteDatabase db) {
         }
      }, "62a7667c9073ab961f894ccb7f78c642", "0f430349db8cc57582e0dddedabf9e6d");
      // The factory from the configuration opens the named file with openCallback, so every
      // create, open and migrate event goes through the delegate above.
      SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openCallback).build();
      return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
   }

   @Override
   public void clearAllTables() {
      // Calling this on the main thread is rejected because the deletes, checkpoint and VACUUM
      // below are blocking disk work.
      super.assertNotMainThread();
      SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();

      try {
         // All three deletes share one transaction, so either every table is emptied or, if a
         // delete throws, none is.
         super.beginTransaction();
         database.execSQL("DELETE FROM `reaction_data`");
         database.execSQL("DELETE FROM `comment_reaction_data`");
         database.execSQL("DELETE FROM `search_suggestion_data`");
         super.setTransactionSuccessful();
      } finally {
         // endTransaction runs even on failure, and without setTransactionSuccessful it rolls the
         // deletes back.
         super.endTransaction();
         // A full WAL checkpoint writes the journaled changes into the main file before VACUUM;
         // the returned cursor is closed at once because only the side effect matters.
         database.query("PRAGMA wal_checkpoint(FULL)").close();
         // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
         // still open on this connection, for example when clearAllTables was called from inside
         // another transaction.
         if (!database.inTransaction()) {
            database.execSQL("VACUUM");
         }

      }

   }

   @Override
   public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
      // Maps each DAO interface to the converter classes its generated implementation needs, so
      // Room can check that the database was built with them.
      HashMap converters = new HashMap();
      converters.put(ReactionDao.class, ReactionDao_Impl.getRequiredConverters());
      converters.put(SearchSuggestionDao.class, SearchSuggestionDao_Impl.getRequiredConverters());
      return converters;
   }

   @Override
   public ReactionDao reactionDao() {
      // This is double-checked locking: once the field is set, the fast path skips the lock, and
      // the second null check inside the lock stops two threads from both constructing an
      // implementation.
      if (this.reactionDao != null) {
         return this.reactionDao;
      } else {
         synchronized(this) {
            if (this.reactionDao == null) {
               this.reactionDao = new ReactionDao_Impl(this);
            }

            return this.reactionDao;
         }
      }
   }

   @Override
   public SearchSuggestionDao pinDao() {
      // Like reactionDao, this returns a single lazily built instance, guarded by the same lock on
      // this.
      if (this.searchSuggestionDao != null) {
         return this.searchSuggestionDao;
      } else {
         synchronized(this) {
            if (this.searchSuggestionDao == null) {
               this.searchSuggestionDao = new SearchSuggestionDao_Impl(this);
            }

            return this.searchSuggestionDao;
         }
      }
   }
}
