/*
 * Stateless marker item that can sit in lists of body items, articles and comments. It is told
 * apart only by its fixed type code 450 and type string "triangle". It has no fields, so parceling
 * writes nothing, and CREATOR rebuilds a fresh empty instance from any parcel.
 */
package ru.belrolia.radioSp21.viewholder;

import android.os.Parcel;
import android.os.Parcelable;

import ru.belrolia.reader4.data.article.IBodyItem;
import ru.belrolia.reader4.data.comment.IComment;
import ru.belrolia.riadata.core.model.IArticle;

public final class ArticleTriangleFirstItemHolder implements IBodyItem, IArticle, IComment {
    public static final int $stable = 0;

    public ArticleTriangleFirstItemHolder() {
    }

    public int getIntType() {
        return 450;
    }

    public String getType() {
        return "triangle";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written because the object holds no state. The Parcel constructor likewise reads
     * nothing, so writing and reading stay in step.
     */
    public void writeToParcel(Parcel dest, int flags) {
    }

    public ArticleTriangleFirstItemHolder(Parcel parcel) {
    }
    /**
     * Android's Parcelable mechanism looks up this static field named CREATOR to rebuild instances
     * from a Parcel.
     */
    public static final ParcelCreator CREATOR = new ParcelCreator();

    public static final class ParcelCreator implements Parcelable.Creator<ArticleTriangleFirstItemHolder> {
        public ParcelCreator() {
        }

        public ArticleTriangleFirstItemHolder createFromParcel(Parcel parcel) {
            return new ArticleTriangleFirstItemHolder(parcel);
        }

        public ArticleTriangleFirstItemHolder[] newArray(int size) {
            return new ArticleTriangleFirstItemHolder[size];
        }
    }
}
