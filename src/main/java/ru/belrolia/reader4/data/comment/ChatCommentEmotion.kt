/*
 * Holds the six reaction counters of a chat message, filled by Gson from the keys named in
 * @SerializedName. For passing between Android components it writes the six ints into a Parcel and
 * reads them back in the same order. Being a data class, its equality and hash cover all six
 * counts.
 */
package ru.belrolia.reader4.data.comment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Reaction counts of one chat message, as the chat socket sends them in a "chat_emoji_add" event.
 */
data class ChatCommentEmotion(
    @Expose
    @SerializedName("like")
    val like: Int,
    @Expose
    @SerializedName("haha")
    val haha: Int,
    @Expose
    @SerializedName("wow")
    val wow: Int,
    @Expose
    @SerializedName("sad")
    val sad: Int,
    @Expose
    @SerializedName("angry")
    val angry: Int,
    @Expose
    @SerializedName("dislike")
    val dislike: Int
) : Parcelable, Serializable {
    /**
     * Reads the counts in the order writeToParcel writes them (like, haha, wow, sad, angry,
     * dislike); changing one order without the other shifts every value into the wrong field.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(like)
        writeInt(haha)
        writeInt(wow)
        writeInt(sad)
        writeInt(angry)
        writeInt(dislike)
    }

    /**
     * A companion object named CREATOR gives the class the static CREATOR field that Android looks
     * up to rebuild it from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ChatCommentEmotion> {
        override fun createFromParcel(source: Parcel): ChatCommentEmotion = ChatCommentEmotion(source)
        override fun newArray(size: Int): Array<ChatCommentEmotion?> = arrayOfNulls(size)
    }
}
