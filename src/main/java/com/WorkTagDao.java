/*
 * Data access interface for tags keyed by a work id: it reads the tags for an id and inserts one
 * WorkTag or a whole set. DefaultImpls gives insertTags a body that calls insert once per tag.
 */
package com;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public interface WorkTagDao {
    List<String> getTagsById(String id);

    void insert(WorkTag tag);

    void insertTags(String id, Set<String> tags);

    abstract class DefaultImpls {
        /**
         * Inserts one tag row per tag for the given work id.
         */
        public static void insertTags(WorkTagDao dao, String id, Set<String> tags) {
            // An empty set inserts nothing; each tag becomes WorkTag(tag, id), with the tag as the
            // first argument.
            Iterator<String> it = tags.iterator();
            while (true) {
                if (!it.hasNext()) {
                    return;
                } else {
                    dao.insert(new WorkTag(it.next(), id));
                }
            }
        }
    }
}
