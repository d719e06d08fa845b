/*
 * A background job that copies the list memberships of full articles into the tag database. For
 * each ArticleFull it walks getLists and inserts a TagEntity for every member whose id has no row
 * yet. Other article types and null lists are skipped.
 */
package ru.belrolia.reader5.data.tag;

import java.util.ArrayList;

import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleFull;
import ru.belrolia.reader4.data.article.ListMember;
import ru.belrolia.riadata.core.model.IArticle;

public final class ProcessLists implements Runnable {
    private final ArrayList<IArticle> articles;

    public ProcessLists(ArrayList<IArticle> articles) {
        this.articles = articles;
    }

    @Override
    public void run() {
        try {
            // If there is no database or no DAO, the run stores nothing.
            TagEntityDatabase database = TagEntityDatabase.Companion.getInstance(ReaderApp.getInstance());
            TagEntityDao sp = database != null ? database.tagDataDao() : null;
            if (sp != null) {
                for (IArticle article : articles) {
                    if (article instanceof ArticleFull) {
                        ArrayList<ListMember> lists = ((ArticleFull) article).getLists();
                        if (lists != null) {
                            for (ListMember member : lists) {
                                // This lookup keeps existing rows as they are; insert alone would
                                // overwrite them, because its SQL is INSERT OR REPLACE.
                                if (sp.findById(member.getId()) == null) {
                                    TagEntity tagEntity = member.getTagEntity(((ArticleFull) article).getIssuer(), member);
                                    // A null entity from getTagEntity is not stored.
                                    if (tagEntity != null) {
                                        sp.insert(tagEntity);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
