/*
 * Exercises the tag table through the singleton database held by TagEntityDatabase's companion and
 * the DAO it hands out. The same method runs before and after each test and destroys the
 * singleton, so every test gets a new instance and nothing carries over between tests. Rows are
 * keyed by tag_id: a repeated id replaces the row, and lookups by id or url return null when
 * nothing matches.
 */
package ru.belrolia.reader5.data.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The tag table that the tag screens keep their tags in (an in-memory Room database). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TagEntityDatabaseTest {

    @Before
    @After
    public void tearDown() {
        TagEntityDatabase.Companion.destroyInstance();
    }

    @Test
    public void tagsAreStoredReplacedFoundAndDeleted() {
        TagEntityDao dao = TagEntityDatabase.Companion
                .getInstance(ApplicationProvider.getApplicationContext()).tagDataDao();
        dao.insert(new TagEntity("t1", "news", "tag", "Economy", null, "group", "http://127.0.0.1/t1"));
        dao.insert(new TagEntity("t2", "news", "tag", "Sport", "Sub", null, null));
        // Same tag_id: the row is replaced, not added.
        dao.insert(new TagEntity("t1", "news", "tag", "Economy 2", null, "group", "http://127.0.0.1/t1"));

        assertEquals(2, dao.getAll().size());
        assertEquals("Economy 2", dao.findById("t1").getTitle());
        assertEquals("t1", dao.findByUrl("http://127.0.0.1/t1").getTag_id());
        assertEquals("Sub", dao.findById("t2").getSubtitle());
        assertNull(dao.findById("t3"));

        // Only tag_id is set here and every other column is null, yet the stored t2 row is still
        // removed.
        dao.delete(new TagEntity("t2", null, null, null, null, null, null));
        assertNull(dao.findById("t2"));
        assertEquals(1, dao.getAll().size());
    }
}
