/*
 * Holds one optional publisher string read from JSON by Gson, with value equality and a matching
 * hash based on that string alone.
 */
package ru.belrolia.reader4.data.hs

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TaboolaInfo : Serializable {

    @Expose
    @SerializedName("publisher")
    var publisher: String? = null

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val that = o as TaboolaInfo?

        return if (publisher != that!!.publisher) false else true

    }

    override fun hashCode(): Int {
        // A null publisher hashes to 0, consistent with two nulls being equal.
        return if (publisher != null) publisher!!.hashCode() else 0
    }

}
