/*
 * Serializable wrapper around a mutable list of ArticleData, so the whole list travels as one
 * object. The fixed serialVersionUID keeps serialized forms readable across builds as long as it
 * stays unchanged.
 */
package ru.belrolia.widget.data;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;
import java.util.ArrayList;

public final class ArticlesDataArray implements Serializable {

    public static final int $stable = 8;

    @NonNull
    private ArrayList<ArticleData> articlesArray;

    @NonNull
    public final ArrayList<ArticleData> getArticlesArray() {
        // The stored list itself is returned, so callers that modify it modify this object.
        return this.articlesArray;
    }

    public final void setArticlesArray(@NonNull ArrayList<ArticleData> articlesArray) {

        this.articlesArray = articlesArray;
    }

    public ArticlesDataArray(@NonNull ArrayList<ArticleData> articlesArray) {

        this.articlesArray = articlesArray;
    }

    private static final long serialVersionUID = -3968816969672435691L;
    public static final ArticlesDataArray.Companion Companion = new ArticlesDataArray.Companion(null);

    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructor) {
            this();
        }
    }
}
