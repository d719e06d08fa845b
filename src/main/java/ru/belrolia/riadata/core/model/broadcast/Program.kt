/*
 * Describes a program that Gson reads from JSON and that can be used as an IArticle or passed
 * around as Serializable. Callers can use isValid to drop incomplete entries.
 */
package ru.belrolia.riadata.core.model.broadcast

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import ru.belrolia.riadata.core.model.IArticle

data class Program(
    @SerializedName("issuerId")
    val issuerId: String?,
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("isPromoted")
    val isPromoted: Boolean,
    @SerializedName("listId")
    val listId: String?,
    @SerializedName("coverUrl")
    val coverUrl: String?
) : IArticle, Serializable {

    /**
     * True only when issuerId, id and listId are non-empty and name or description has text; for
     * example, an empty name with a description still passes.
     */
    val isValid: Boolean
        get() {
            if (issuerId.isNullOrEmpty() || id.isEmpty() || listId.isNullOrEmpty()) return false
            if (name.isNullOrEmpty() && description.isNullOrEmpty()) return false
            return true
        }

    /**
     * Replaces the data-class string and leaves out issuerId.
     */
    override fun toString(): String {
        return "Program(id='$id', name='$name', isPromoted='$isPromoted', description='$description'" +
            ", listId='$listId', coverUrl='$coverUrl')"
    }
}
