/*
 * Is the "load more" row of the comment list, with view type 30, and carries the arguments for
 * requesting the next page. Gson fills the public fields from the keys named in @SerializedName,
 * while the two-argument constructor sets only the date and id. All four strings go through a
 * Parcel in one fixed order shared by the Parcel constructor and writeToParcel.
 */
package ru.belrolia.reader4.data.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Строка "загрузить ещё" в списке комментариев; хранит аргументы запроса следующей страницы
 * (nextUrlQueryArgs ответа сервера).
 */
public class NextPageComment implements IComment {

    private static final long serialVersionUID = 1L;

    /** Тип в списке комментариев */
    public static final int INT_TYPE = 30;

    @SerializedName("after_datetime")
    public String after_datetime;

    @SerializedName("after_id")
    public String after_id;

    /**
     * Sets only the position of the next page; issuer and article_id stay null.
     */
    public NextPageComment(String afterDatetime, String afterId) {
        after_datetime = afterDatetime;
        after_id = afterId;
    }

    /**
     * Reads after_datetime, after_id, issuer, then article_id, the order writeToParcel writes
     * them; the two must change together.
     */
    protected NextPageComment(Parcel in) {
        after_datetime = in.readString();
        after_id = in.readString();
        issuer = in.readString();
        article_id = in.readString();
    }

    public static final Parcelable.Creator<NextPageComment> CREATOR = new Parcelable.Creator<NextPageComment>() {
        @Override
        public NextPageComment createFromParcel(Parcel in) {
            return new NextPageComment(in);
        }

        @Override
        public NextPageComment[] newArray(int size) {
            return new NextPageComment[size];
        }
    };

    @Override
    public int getIntType() {
        return INT_TYPE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(after_datetime);
        dest.writeString(after_id);
        dest.writeString(issuer);
        dest.writeString(article_id);
    }

    /** The room's issuer and article id, when the server's next-page query arguments carry them. */
    @SerializedName("issuer")
    public String issuer;

    @SerializedName("article_id")
    public String article_id;

    public String getIssuer() {
        return issuer;
    }

    public String getArticle_id() {
        return article_id;
    }
}
