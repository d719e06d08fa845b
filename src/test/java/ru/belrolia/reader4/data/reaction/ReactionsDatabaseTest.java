/*
 * Runs a Room round trip on reactions.db from a worker thread. It looks up an article key that is
 * absent, inserts a reaction, then inserts again with the kept row id to replace it, and finally
 * clears the table. It checks the row count and the selected reaction at each step.
 */
package ru.belrolia.reader4.data.reaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.ReactionDao;
import com.ReactionsEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A reaction chosen on an article is kept in reactions.db and found again by the article. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReactionsDatabaseTest {

    @After
    public void close() {
        // Runs after every test, so a later getDatabase call does not reuse the instance opened
        // here.
        ReactionsDatabase.Companion.clearInstance();
    }

    @Test
    public void reactionKeptPerArticleAndReplacedOnTheSameKey() throws Throwable {
        // Room refuses the main thread; the callers (reaction tasks) use it from a background one.
        Throwable[] failure = new Throwable[1];
        // The failure is caught in the worker and stored, because an exception thrown on another
        // thread does not fail the JUnit test by itself.
        Thread worker = new Thread(() -> {
            try {
                roundTrip();
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        worker.start();
        // join waits for the worker, so failure[0] is read only after the worker is done.
        // Rethrowing it fails the test with the worker's own error.
        worker.join();
        if (failure[0] != null) throw failure[0];
    }

    private void roundTrip() {
        ReactionDao dao = ReactionsDatabase.Companion.getDatabase(ApplicationProvider.getApplicationContext()).reactionDao();
        assertNull(dao.getReactionByArticleId("rian:1001"));
        dao.insertReaction(new ReactionsEntity(null, "rian:1001", "1001", "rian", "http://127.0.0.1/a", "{\"reactions\":[]}", 20, 1L));
        ReactionsEntity kept = dao.getReactionByArticleId("rian:1001");
        assertEquals(20, kept.getSelectedReaction());
        // Passing kept.getId() keeps the primary key, so this insert replaces the row. The count
        // stays 1 and the selected reaction goes from 20 to 5.
        dao.insertReaction(new ReactionsEntity(kept.getId(), "rian:1001", "1001", "rian", "http://127.0.0.1/a", "{\"reactions\":[]}", 5, 2L));
        assertEquals(1, dao.getAllReactions().size());
        assertEquals(5, dao.getReactionByArticleId("rian:1001").getSelectedReaction());
        dao.deleteAllReactions();
        assertEquals(0, dao.getAllReactions().size());
    }
}
