/*
 * Builds one in-memory Room database that holds only the tag table, and hands out its DAO. Because
 * the database lives in memory, stored tags last only as long as the instance does.
 */
package ru.belrolia.reader5.data.tag

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [TagEntity::class], version = 1)
abstract class TagEntityDatabase : RoomDatabase() {
    companion object {
        /**
         * Shared by all callers; it is null until the first getInstance call and again after
         * destroyInstance.
         */
        @Volatile
        private var INSTANCE: TagEntityDatabase? = null

        fun getInstance(context: android.content.Context): TagEntityDatabase? {
            if (INSTANCE == null) {
                synchronized(TagEntityDatabase::class) {
                    if (INSTANCE == null) INSTANCE = Room.inMemoryDatabaseBuilder(
                        context.applicationContext,
                        TagEntityDatabase::class.java
                    )
                        .allowMainThreadQueries().fallbackToDestructiveMigration().build()
                }
            }
            return INSTANCE
        }

        fun destroyInstance() {
            // After this, the next getInstance call builds a new, empty database.
            INSTANCE?.close()
            INSTANCE = null
        }
    }

    abstract fun tagDataDao(): TagEntityDao
}
