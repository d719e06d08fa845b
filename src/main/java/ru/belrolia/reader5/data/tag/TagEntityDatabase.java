package ru.belrolia.reader5.data.tag;

import android.content.Context;

import androidx.room.RoomDatabase;

import com.Reflection;
import androidx.room.Room;

/**
 * Holds the single shared process-wide database; the Companion creates it lazily.
 */
public abstract class TagEntityDatabase extends RoomDatabase {
  private static volatile TagEntityDatabase INSTANCE;
  public abstract TagEntityDao tagDataDao();

  public static final Companion Companion = new Companion();

  public static final class Companion {
    private Companion() {
    }

    public final TagEntityDatabase getInstance(final Context context) {
      // Double-checked creation on a volatile field, with a second null check inside the lock,
      // so only one instance is built even when two threads enter together.
      if (TagEntityDatabase.INSTANCE == null) {
        synchronized (Reflection.getOrCreateKotlinClass(TagEntityDatabase.class)) {
          // The application context is used so the singleton holds no reference to an activity.
          Context appContext = context.getApplicationContext();
          if (TagEntityDatabase.INSTANCE == null) {
            TagEntityDatabase.INSTANCE = (TagEntityDatabase) Room.inMemoryDatabaseBuilder(appContext, TagEntityDatabase.class).allowMainThreadQueries().fallbackToDestructiveMigration().build();
          }
        }
      }

      return TagEntityDatabase.INSTANCE;
    }

    /**
     * Clears only the cached reference; the existing database is not closed here.
     */
    public final void destroyInstance() {
      TagEntityDatabase.INSTANCE = null;
    }
  }

}
