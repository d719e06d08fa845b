/*
 * Serializable tag with an issuer, id, title and optional url, plus a numeric type and an extra
 * urlref set after construction. Equality and hashing cover all six fields, while toString leaves
 * out urlref.
 */
package ru.belrolia.reader4.data.article

import java.io.Serializable

class TagItem (
    val issuer: String,
    val id: String,
    var title: String,
    val tagUrl: String?) : Serializable {

    var type: Int = 0

    var urlref: String? = null

    /**
     * True only when type is 20; any other value, including the default 0, gives false.
     */
    val isSuper: Boolean get() = type == 20

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }

        other as TagItem

        if (issuer != other.issuer) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (tagUrl != other.tagUrl) {
            return false
        }
        if (type != other.type) {
            return false
        }
        if (urlref != other.urlref) {
            return false
        }

        return true
    }

    /**
     * Title, type and urlref are mutable and part of the hash, so changing one after the tag is
     * put in a HashSet or HashMap makes that entry unfindable.
     */
    override fun hashCode(): Int {
        var result = issuer.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (tagUrl?.hashCode() ?: 0)
        result = 31 * result + type
        result = 31 * result + (urlref?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TagItem(issuer='$issuer', id='$id', title='$title', tagUrl='$tagUrl', type=$type)"
    }
}
