/*
 * Holds the issuer and id that Gson reads from the JSON "context" object.
 */
package ru.belrolia.reader5.data.tag

import com.google.gson.annotations.SerializedName

data class Context(
    @SerializedName("issuer")
    var issuer: String?,
    @SerializedName("id")
    var id: String?
)
