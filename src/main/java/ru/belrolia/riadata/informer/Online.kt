/*
 * Describes one online item as nullable, mutable Gson-mapped fields with hand-written value
 * equality. SerializedName binds each field to the JSON key of the same name, and Expose keeps it
 * when Gson is set to skip unexposed fields. Being Serializable lets it travel through Java
 * serialization, which also requires the Broadcasting elements to be serializable.
 */
package ru.belrolia.riadata.informer

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Online : Serializable {
    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("issuer")
    @Expose
    var issuer: String? = null

    @SerializedName("type")
    @Expose
    var type: String? = null

    @SerializedName("url")
    @Expose
    var url: String? = null

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("publishedAt")
    @Expose
    var publishedAt: Int? = null

    @SerializedName("modifiedAt")
    @Expose
    var modifiedAt: Int? = null

    @SerializedName("broadcasting")
    @Expose
    var broadcasting: List<Broadcasting>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so a subclass instance never equals an Online, and a null
        // other falls through to false.
        if (other?.javaClass != Online::class.java) return false

        other as Online

        if (id != other.id) return false
        if (issuer != other.issuer) return false
        if (type != other.type) return false
        if (url != other.url) return false
        if (title != other.title) return false
        if (publishedAt != other.publishedAt) return false
        if (modifiedAt != other.modifiedAt) return false
        // Compares the lists element by element, so equality also depends on how Broadcasting
        // defines equals.
        if (broadcasting != other.broadcasting) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (issuer?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        // Int fields are added as their own value, so with only publishedAt = 5 set, the result
        // goes 5, then 155, then 4805.
        result = 31 * result + (publishedAt ?: 0)
        result = 31 * result + (modifiedAt ?: 0)
        result = 31 * result + (broadcasting?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Online(id=$id, issuer=$issuer, type=$type, url=$url, title=$title, publishedAt=$publishedAt, modifiedAt=$modifiedAt, broadcasting=$broadcasting)"
    }
}
