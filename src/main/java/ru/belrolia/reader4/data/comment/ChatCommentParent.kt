/*
 * Holds the author, nickname, avatar and text of the message being replied to, filled by Gson from
 * the keys in @SerializedName. Every field is nullable, and the Parcel round trip writes and reads
 * the four strings in one fixed order, so a missing value survives as null.
 */
package ru.belrolia.reader4.data.comment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The message a chat message replies to, as the chat socket sends it inside "parent_comment".
 */
data class ChatCommentParent(
    @Expose
    @SerializedName("user_id")
    val userId: String?,
    @Expose
    @SerializedName("nickname")
    val nickname: String?,
    @Expose
    @SerializedName("avatar")
    val avatar: String?,
    @Expose
    @SerializedName("escaped_text")
    val body: String?
) : Parcelable, Serializable {
    /**
     * Reads in writeToParcel's order: user id, nickname, avatar, body. readString returns null for
     * a null that was written, matching the nullable fields.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(userId)
        writeString(nickname)
        writeString(avatar)
        writeString(body)
    }

    companion object CREATOR : Parcelable.Creator<ChatCommentParent> {
        override fun createFromParcel(source: Parcel): ChatCommentParent = ChatCommentParent(source)
        override fun newArray(size: Int): Array<ChatCommentParent?> = arrayOfNulls(size)
    }
}
