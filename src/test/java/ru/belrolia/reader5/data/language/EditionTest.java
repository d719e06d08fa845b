/*
 * Checks the static lookup of Edition by id and the list of editions offered for choosing. The
 * lookup ignores case and returns null for an unknown, empty or null id. The offered list wraps
 * each edition in an EditionWrapper, whose end-of-group flag marks where one group of entries
 * stops.
 */
package ru.belrolia.reader5.data.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

/** The edition chosen in the settings is stored by id and looked up again by it. */
public class EditionTest {

    @Test
    public void lookupByIdIgnoresCaseAndRejectsUnknownOrEmpty() {
        Edition ru = Edition.getEditionById("ru-ru");
        assertEquals(ru, Edition.getEditionById("RU-RU"));
        assertEquals(ru.getEditionId(), Edition.getEditionById(ru.getEditionId().toUpperCase()).getEditionId());
        assertNull(Edition.getEditionById("xx-xx"));
        assertNull(Edition.getEditionById(""));
        assertNull(Edition.getEditionById(null));
    }

    @Test
    public void offeredEditionsEndEachCountryGroupOnItsLastEntry() {
        ArrayList<EditionWrapper> editions = Edition.getEditions();
        for (int i = 0; i < editions.size(); i++) {
            EditionWrapper w = editions.get(i);
            assertEquals(7, w.getType());
            assertFalse(w.isSelected());
            // Each entry is found again by its own id.
            assertEquals(w.getEdition(), Edition.getEditionById(w.getEdition().getEditionId()));
        }
        assertTrue("the list closes a group", editions.get(editions.size() - 1).isEndOfGroup());
        // Entries 2 and 3 are ABAB then ABRU, and only the second carries the flag. A group can
        // therefore span several entries, and only its last entry closes it.
        assertEquals(Edition.ABAB, editions.get(2).getEdition());
        assertFalse(editions.get(2).isEndOfGroup());
        assertEquals(Edition.ABRU, editions.get(3).getEdition());
        assertTrue(editions.get(3).isEndOfGroup());
    }
}
