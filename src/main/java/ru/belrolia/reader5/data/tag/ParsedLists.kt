/*
 * Maps one JSON list entry to fields by the key names in each annotation, so Kotlin property names
 * may differ from the JSON keys.
 */
package ru.belrolia.reader5.data.tag

import com.google.gson.annotations.SerializedName

data class ParsedLists(
    @SerializedName("issuer")
    var issuer: String,
    @SerializedName("id")
    var id: String,
    @SerializedName("is_external")
    var isExternal: Boolean?,
    @SerializedName("type")
    var type: String?,
    @SerializedName("lang")
    var lang: String?,
    @SerializedName("title")
    var title: String?,
    @SerializedName("subtitle")
    var subtitle: String?,
    @SerializedName("group")
    var group: String?,
    @SerializedName("subgroup")
    var subgroup: String?,
    @SerializedName("url")
    var url: String?,
    @SerializedName("logo")
    var logo: String?
)
