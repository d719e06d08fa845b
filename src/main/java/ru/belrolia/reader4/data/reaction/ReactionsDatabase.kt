/*
 * Room database holding reaction, comment-reaction and search-suggestion tables, shared through
 * one lazily built instance stored in reactions.db.
 */
package ru.belrolia.reader4.data.reaction

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.CommentReactionEntity
import com.ReactionDao
import com.ReactionsEntity
import com.SearchSuggestionDao
import com.SearchSuggestion

/**
 * The version must grow whenever any of the three entity schemas changes.
 */
@Database(entities = [ReactionsEntity::class, CommentReactionEntity::class, SearchSuggestion::class], version = 4)
abstract class ReactionsDatabase : RoomDatabase() {
    abstract fun reactionDao(): ReactionDao

    /**
     * Returns the DAO for SearchSuggestion rows.
     */
    abstract fun pinDao(): SearchSuggestionDao

    companion object {
        @Volatile
        private var instance: ReactionsDatabase? = null

        /**
         * Builds from the application context, so the cached instance never holds a shorter-lived
         * context; later calls return the cached one.
         */
        fun getDatabase(context: Context): ReactionsDatabase? {
            if (instance == null) {
                synchronized(ReactionsDatabase::class) {
                    if (instance == null) instance =
                        Room.databaseBuilder(context.applicationContext, ReactionsDatabase::class.java, "reactions.db") //my local DB
                            .fallbackToDestructiveMigration()
                            .build()
                }
            }
            return instance
        }

        /**
         * Drops only the cached reference, so the next getDatabase call builds a new instance.
         */
        fun clearInstance() {
            instance = null
        }
    }
}
