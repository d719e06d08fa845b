/*
 * Ad placeholder that can appear in article bodies, article lists and comment lists, and reports a
 * fixed string type and int code. Its identity is the id plus its creation time, so two wrappers
 * built from the same id are still unequal.
 */
package ru.belrolia.reader4.data

import android.os.Parcel
import ru.belrolia.riadata.core.model.IArticle
import ru.belrolia.reader4.data.article.IBodyItem
import ru.belrolia.reader4.data.comment.IComment
import java.io.Serializable

class TemplateGoogleAdsWrapper() : Serializable, IBodyItem, IArticle, IComment {
    /**
     * Only the one-argument constructor assigns this; after the no-argument constructor, equals
     * and hashCode throw when they read it.
     */
    private lateinit var id: String
    private var time: Long = 0

    constructor(pYandexId: String) : this() {
        id = pYandexId
        time = System.nanoTime()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }

        other as TemplateGoogleAdsWrapper

        if (id != other.id) {
            return false
        }
        if (time != other.time) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + time.hashCode()
        return result
    }

    override fun getType() = "google_ad"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
    }

    override fun describeContents(): Int = 0
    override fun getIntType(): Int = 235
}
