/*
 * Top-level Gson shape: an optional context object plus an optional entry list.
 */
package ru.belrolia.reader5.data.tag

import com.google.gson.annotations.SerializedName

data class ParsedTags(
    @SerializedName("context")
    var context: Context?,
    @SerializedName("lists")
    var lists: List<ParsedLists>?
)
