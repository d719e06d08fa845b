/*
 * Serializable Gson model of a breaking-news item, holding an id, issuer, type, title, publication
 * and modification times, and a URL. Equality and hashing cover all seven fields by value, so two
 * instances parsed from the same payload match.
 */
package ru.belrolia.riadata.informer

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Breaking : Serializable {

    @Expose
    @SerializedName("id")
    var id: String? = null
    @Expose
    @SerializedName("issuer")
    var issuer: String? = null
    @Expose
    @SerializedName("type")
    var type: String? = null
    @Expose
    @SerializedName("title")
    var title: String? = null
    @Expose
    @SerializedName("publishedAt")
    var publishedAt: Int? = null
    @Expose
    @SerializedName("modifiedAt")
    var modifiedAt: Int? = null
    @Expose
    @SerializedName("url")
    var url: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes instead of using is means an instance of a subclass never
        // equals a Breaking.
        if (this::class.java != other?.javaClass) return false

        other as Breaking

        if (id != other.id) return false
        if (issuer != other.issuer) return false
        if (type != other.type) return false
        if (url != other.url) return false
        if (title != other.title) return false
        if (publishedAt != other.publishedAt) return false
        if (modifiedAt != other.modifiedAt) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash, with null counted as 0, and
        // adds the Int timestamps directly, so equal objects always hash alike.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (issuer?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (publishedAt ?: 0)
        result = 31 * result + (modifiedAt ?: 0)
        return result
    }

    override fun toString(): String {
        return "Breaking(id=$id, issuer=$issuer, type=$type, title=$title, publishedAt=$publishedAt, modifiedAt=$modifiedAt, url=$url)"
    }


}
