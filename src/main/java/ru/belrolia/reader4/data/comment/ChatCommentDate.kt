/*
 * A comment timestamp made of sec and usec values, read from the JSON keys of the same names. It
 * can travel as a Parcelable or through Java serialization.
 */
package ru.belrolia.reader4.data.comment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChatCommentDate(
    @Expose
    @SerializedName("sec")
    val sec: Long,
    @Expose
    @SerializedName("usec")
    val usec: Int
) : Parcelable, Serializable {
    /**
     * Reads sec as a long and then usec as an int, the order writeToParcel writes them.
     */
    constructor(source: Parcel) : this(
        source.readLong(),
        source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(sec)
        writeInt(usec)
    }

    companion object CREATOR : Parcelable.Creator<ChatCommentDate> {
        override fun createFromParcel(source: Parcel): ChatCommentDate = ChatCommentDate(source)
        override fun newArray(size: Int): Array<ChatCommentDate?> = arrayOfNulls(size)
    }
}
