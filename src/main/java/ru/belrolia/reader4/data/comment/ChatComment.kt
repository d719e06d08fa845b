/*
 * A chat comment that Gson builds from the exposed JSON keys and that passes between Android
 * components as a Parcelable. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, and the CREATOR companion connects the two. Date, parent and emotions
 * travel as their own nested Parcelables.
 */
package ru.belrolia.reader4.data.comment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ChatComment(
    @Expose
    @SerializedName("id")
    var id: String,
    @Expose
    @SerializedName("type")
    var type: String,
    @Expose
    @SerializedName("message_id")
    var messageId: String,
    @Expose
    @SerializedName("article_id")
    var articleId: String,
    @Expose
    @SerializedName("escaped_text")
    var body: String?,
    @Expose
    @SerializedName("user_id")
    var userId: String,
    @Expose
    @SerializedName("avatar")
    var avatar: String?,
    @Expose
    @SerializedName("nickname")
    var nickname: String?,
    @Expose
    @SerializedName("date")
    val date: ChatCommentDate?,
    @Expose
    @SerializedName("parent_id")
    var parentId: String,
    @Expose
    @SerializedName("parent_comment")
    val parent: ChatCommentParent?,
    @Expose
    @SerializedName("emotions")
    val emotions: ChatCommentEmotion?
) : Parcelable, IComment {
    override fun getIntType(): Int = 10


    /**
     * A string read back as null becomes "" for the non-null properties, while body, avatar and
     * nickname keep null.
     */
    constructor(source: Parcel) : this(
        id = source.readString() ?: "",
        type = source.readString() ?: "",
        messageId = source.readString() ?: "",
        articleId = source.readString() ?: "",
        body = source.readString(),
        userId = source.readString() ?: "",
        avatar = source.readString(),
        nickname = source.readString(),
        date = source.readParcelable(ChatCommentDate::class.java.classLoader),
        parentId = source.readString() ?: "",
        parent = source.readParcelable(ChatCommentParent::class.java.classLoader),
        emotions = source.readParcelable(ChatCommentEmotion::class.java.classLoader)
    )

    override fun describeContents() = 0

    /**
     * Any reordered or added write here needs the same change in the Parcel constructor, or the
     * fields after it are read from the wrong positions.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(type)
        writeString(messageId)
        writeString(articleId)
        writeString(body)
        writeString(userId)
        writeString(avatar)
        writeString(nickname)
        // writeParcelable also records null, so readParcelable restores a missing date as null.
        writeParcelable(date, flags)
        writeString(parentId)
        writeParcelable(parent, flags)
        writeParcelable(emotions, flags)

    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that the Android Parcelable
     * machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<ChatComment> {
        override fun createFromParcel(source: Parcel): ChatComment = ChatComment(source)
        override fun newArray(size: Int): Array<ChatComment?> = arrayOfNulls(size)
    }
}
