/*
 * Holds a list of articles together with an int hash, starting as 0 and an empty list, for keeping
 * articles around for a while.
 */
package ru.belrolia.reader4.data;

import java.io.Serializable;
import java.util.ArrayList;

import ru.belrolia.riadata.core.model.IArticle;

public final class TempArticlesCache implements Serializable {
    private int hash = 0;
    private ArrayList<IArticle> articles = new ArrayList<>();

    /**
     * Returns the held list itself, so edits made by the caller change the cache.
     */
    public ArrayList<IArticle> getArticles() {
        return articles;
    }

    public void setArticles(ArrayList<IArticle> articles) {
        this.articles = articles;
    }

    public int getHash() {
        return hash;
    }

    public void setHash(int hash) {
        this.hash = hash;
    }
}
